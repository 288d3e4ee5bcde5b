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
    /** Flat region tree: parent 0 = province, then city, area, street. */
    List<City> cities = new ArrayList<>();

    /** A member; the JSON "data" of UserPost is built from these fields. */
    static class User {
        String phone, password, userName = "", accounts = "";
        int sex, state = 1;
        boolean newFlag = true, rechargeFlag, pinFlag, banksFlag;
        int province, city, area, town;
        String recommend;
        /** Own invite code; null = not yet lit. */
        String code;
        /** Current login token; null = logged out. */
        String token;
        /** Gesture pattern (node ids as digits); null = none set. */
        String gesture;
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
