/*
 * Holds the selectable auto-bid type ids and their display names. Two empty entries pad the name
 * list so that typeNames.get(id - 1) gives 车贷 for id 3 through 供应链 for id 7.
 */
package com.mibenix.xiaozhulicai.modules.auto;

import java.util.Arrays;
import java.util.List;

/**
 * 自动投标可选的标的类型：类型 id（3 车贷、4 房贷、5 信用贷、6 企业贷、7 供应链）与名称（下标 = id - 1；新手标不参与自动投标）
 */
public class AutoTypeManager {

    private static final AutoTypeManager INSTANCE = new AutoTypeManager();
    private static final List<Integer> TYPE_IDS = Arrays.asList(3, 4, 5, 6, 7);
    private final List<String> typeNames = Arrays.asList("", "", "车贷", "房贷", "信用贷", "企业贷", "供应链");

    public static AutoTypeManager getInstance() {
        return INSTANCE;
    }

    public static List<Integer> getTypeIds() {
        return TYPE_IDS;
    }

    public List<String> getTypeNames() {
        return typeNames;
    }
}
