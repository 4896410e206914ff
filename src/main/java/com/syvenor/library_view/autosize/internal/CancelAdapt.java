package com.syvenor.library_view.autosize.internal;

/**
 * 任何需要取消适配效果的 {@link android.app.Activity} 或 {@link android.app.Fragment} 实现本接口即可
 *
 */
public interface CancelAdapt {
}
