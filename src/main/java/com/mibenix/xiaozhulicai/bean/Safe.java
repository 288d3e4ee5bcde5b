/*
 * Security-center response carrying the bound card number, trade-password flag, real name, ID
 * number, risk assessment, security level and profile completion.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 安全中心：实名、存管银行卡、交易密码和安全等级
 */
public class Safe implements Serializable {

    private int state;
    private String msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Empty means no card is bound, so check for emptiness as well as null.
         */
        private String banks; //银行卡号，空为未绑卡
        private int pin_flag; //1 已设置交易密码
        private String real_name;
        private String carded; //身份证号
        private String appraisal; //风险评估结果，空为未评估
        /**
         * Already on a 0 to 100 scale, so it can be shown as a percentage as is.
         */
        private int level; //安全等级 0-100
        /**
         * Public and without a getter, unlike the other fields.
         */
        public String percent; //资料完成度

        public String getBanks() {
            return banks;
        }

        public int getPin_flag() {
            return pin_flag;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getCarded() {
            return carded;
        }

        public String getAppraisal() {
            return appraisal;
        }

        public int getLevel() {
            return level;
        }
    }
}
