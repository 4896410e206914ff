package com.syvenor.library_view.autosize.internal;

/**
 * 任何需要自定义适配效果的 {@link android.app.Activity} 或 {@link android.app.Fragment} 实现本接口即可
 *
 */
public interface CustomAdapt {
    /**
     * 是否以宽度为基准进行适配
     *
     * @return {@code true} or {@code false}
     */
    boolean isBaseOnWidth();

    /**
     * 返回当前 {@link android.app.Activity} 或 {@link android.app.Fragment} 的设计图尺寸, 单位 dp
     *
     * @return 设计图尺寸
     */
    float getSizeInDp();
}
