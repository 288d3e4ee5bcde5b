/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.mibenix.xiaozhulicai.bean;

public class RecordNo {
}
