/*
 * Lists three project states, in the same order as the three tabs of the project screen.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

public enum  Type {
 BIDING,//竞盟中
 INCONMING,
 COMPLETED
}
