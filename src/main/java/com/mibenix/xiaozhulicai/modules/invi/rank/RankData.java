/*
 * Rank response payload. RankActivity shows ranks as the user's own rank, and list holds the
 * entries in the order the rows display them.
 */
package com.mibenix.xiaozhulicai.modules.invi.rank;

import java.io.Serializable;
import java.util.List;

public class RankData implements Serializable {

    public String ranks;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String rank;
        public String name;
        public String money;
  
    }
}
