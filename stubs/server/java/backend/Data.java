// Backend stand-in (the app's own server can't be had): the seed read from data.json and the records kept in memory.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seed file as Gson reads it. Path: system property {@code backend.data}, default
 * {@code stubs/server/data.json} relative to the working directory; files for GET /static/ sit in
 * the "static" folder beside it.
 */
class Data {
    List<User> users = new ArrayList<>();
    /** url and jumpurl of the splash ad, paths on this server. */
    Map<String, String> splash;
    /** The newest app version on offer: its versionCode, update notes and the file under static/. */
    AppVersion app;
    /** Flat region tree: parent 0 = province, then city, area, street. */
    List<City> cities = new ArrayList<>();
    /** Loan products, newest first. */
    List<Product> products = new ArrayList<>();
    /** Home banners: image path on this server and the page it opens. */
    List<Map<String, String>> banners = new ArrayList<>();
    /** The day the platform opened, yyyy-MM-dd. */
    String since;
    /** Card number prefixes of the banks the custody service takes, with their limits. */
    List<Bank> banks = new ArrayList<>();
    /** Customer service staff a lecturer picks when applying to be a professor. */
    List<Staff> staff = new ArrayList<>();
    /** Points mall: goods categories, banners (image path on this server, the page it opens), goods. */
    List<Category> categories = new ArrayList<>();
    List<Map<String, String>> mallBanners = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    /** Activity centre entries, in the order listed. */
    List<Activity> activities = new ArrayList<>();

    /** A member; the JSON "data" of UserPost is built from these fields. */
    static class User {
        String phone, password, userName = "", accounts = "";
        int sex, state = 1;
        boolean newFlag = true, rechargeFlag, pinFlag, banksFlag;
        int province, city, area, town;
        String recommend;
        /** Own invite code; null = not yet lit. */
        String code;
        /** When the code was given or last renewed, unix s; seeded as seconds from the stand-in's start. */
        long codeTime;
        /** Current login token; null = logged out. */
        String token;
        /** Gesture pattern (node ids as digits); null = none set. */
        String gesture;
        /** Custody account holder: real name, ID number, bound card number ("" = none). */
        String realName = "", carded = "", banks = "";
        /** Risk appraisal result, "" = not yet evaluated. */
        String appraisal = "";
        String address = "", qq = "", weixin = "", email = "", emergency = "";
        /** Registration time, unix seconds. */
        long regTime = System.currentTimeMillis() / 1000;
        double balance;
        /** Income received that the stand-in has no source for: agent commission, other awards. */
        double agentSum, other;
        /** Fund records, oldest first. */
        List<Record> records = new ArrayList<>();
        /** Investments made, oldest first. */
        List<Invest> invests = new ArrayList<>();
        /** Auto-bid setting; null = none. */
        Auto auto;
        /** Academy officer state: 0 none, 1 applicant, 2 professor, 3 lecturer. */
        int officer;
        /** Academy applications made, oldest first. */
        List<Apply> applies = new ArrayList<>();
        /** Mall points; the day of the last sign-in (yyyy-MM-dd, null = never). */
        int integral;
        String signDay;
        /** Points records, exchanges and delivery addresses, oldest first (the last address is the current one). */
        List<Point> points = new ArrayList<>();
        List<Exchange> exchanges = new ArrayList<>();
        List<Addr> addresses = new ArrayList<>();
        /** The old phone's code was checked: the new phone may be set. */
        transient boolean phoneChecked;
    }

    /** A fund record: iType 1 recharge, 2 withdraw, 3 investment. */
    static class Record {
        long time;
        String type;
        int iType;
        double money, balance;
    }

    /**
     * A loan product. type: 2 new users only, 3 car, 4 house, 5 credit, 6 business, 7 supply chain;
     * state: 2 open, 3 in review, 4 full, 6 repaid; term "N天" (one payment) or "N个月" (monthly
     * interest); uptime: opening time in unix seconds, seeded as seconds from the stand-in's start.
     */
    static class Product {
        String id, name, number, term, annual, add_annual = "0", info, safe, adv;
        int type, state, add_annual_flag;
        double money, hcmoney, start = 100, limit = 50000;
        long uptime;
    }

    /**
     * An auto-bid setting (as bean AutoBean reads it): product types, annual rate range (%), term range
     * (months), amounts of one bid and the balance to keep (yuan), end date yyyy-MM-dd, time set (unix s).
     */
    static class Auto {
        int[] types;
        String minannual, maxannual, minmoney, maxmoney, retain, endtime;
        int mintrem, maxtrem;
        long time;
    }

    /** An investment; time in unix seconds, seeded as seconds from the start of the current month. */
    static class Invest {
        String product;
        double money;
        long time;
    }

    /** An academy application: type 0 area, 1 code application, 2 professor; the region; the staff picked. */
    static class Apply {
        int type, province, city, area, town, service;
        long time;
    }

    static class AppVersion {
        int code;
        String content, file;
    }

    /** Customer service staff: the services screen's list, and whom a lecturer picks when applying to be a professor. */
    static class Staff {
        int id;
        String name;
        /** Avatar path on the app's image host, job number, motto. */
        String thumb, job_number, motto;
        /** Ratings received, oldest first. */
        List<Rating> ratings = new ArrayList<>();
    }

    /** A member's rating of a staff member: stars (1 to 5), comment, time in unix seconds (seeded as seconds from the start of the current month). */
    static class Rating {
        String phone, cont;
        double score;
        long time;
    }

    /**
     * A promotional activity. type: 1 counts down to its end, 2 end to be announced, 3 long-term, else
     * ongoing; end: unix seconds, seeded as seconds from the stand-in's start (ended once passed);
     * img and url: paths on this server.
     */
    static class Activity {
        String id, title, cont, img, url;
        int type;
        long end;
    }

    static class Bank {
        String bin, name;
        /** Limits of one payment and of one day, in yuan. */
        int single, day;
    }

    static class Category {
        String id, name, img;
    }

    /**
     * A mall good: its category id, price in points (integral; discount = the price paid), stock
     * (remain) and how many were exchanged (cashed); virtual 1 = an activation code, with url the
     * page that redeems it (path on this server); img and imgs are paths on this server.
     */
    static class Goods {
        int id, integral, discount, remain, cashed, virtual;
        String type, name, img, rules, url;
        List<String> imgs = new ArrayList<>();
        List<Map<String, String>> content = new ArrayList<>();
    }

    /** A points record: what it was for, time (unix s), points (+ earned, - spent). */
    static class Point {
        String name;
        long time;
        int integral;
    }

    /**
     * An exchange: id, the good, number, points spent, time (unix s), the delivery address (physical),
     * the order number and shipping state (0 waiting), or the activation code (virtual).
     */
    static class Exchange {
        String id, orders, key;
        int goods, number, integral, state;
        long time;
        Addr addr;
    }

    static class Addr {
        String name, phone, province, city, area, postcode, address;
    }

    static class City {
        int id, parent;
        String name;
    }

    static File file() {
        return new File(System.getProperty("backend.data", "stubs/server/data.json"));
    }

    static Data load() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file()), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Data.class);
        }
    }
}
