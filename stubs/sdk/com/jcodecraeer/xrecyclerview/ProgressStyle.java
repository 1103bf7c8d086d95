// Stand-in for XRecyclerView's progress styles (not served here): the style codes the app passes.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
