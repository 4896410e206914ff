package com.syvenor.view.autosize.unit;

/**
 * 物理尺寸密度的常量
 *
 */
public enum Subunits {
    /**
     * 没有密度
     */
    NONE,
    /**
     * 点
     */
    PT,
    /**
     * 英寸
     */
    IN,
    /**
     * 毫米
     */
    MM;
}
