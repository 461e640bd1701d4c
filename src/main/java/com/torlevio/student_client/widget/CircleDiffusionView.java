/*
 * Draws a diffusion animation of concentric filled and outlined circles that grow outward and
 * fade, centered 35 dp above the view's middle. Three parallel lists hold each layer's fill alpha,
 * radius and stroke alpha at the same index. Each onDraw paints all layers, advances them one
 * step, may add a layer or restart the cycle, and requests the next frame while start is in
 * effect. stop ends the loop after the current frame. Only the two-argument constructor reads the
 * attributes and calls init, which creates the paints and seeds the first layer.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.R;
import com.torlevio.student_client.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加群/ 添加新用户 的扩散动画，不传自定义属性时使用默认值
 */
public class CircleDiffusionView extends View {

    boolean delay;

    private Paint paint;
    private Paint strokPaint;

    private int radius = 0;     //半径
    private int alpha = 77;	   //透明度，范围为0~255，值越小越透明
    private int strokAlpha = 140;     //描边透明度，范围为0~255，值越小越透明
    private int corcle_color;   //球球颜色
    private int strok_color;    //描边颜色
    private int radius_interval;//扩散半径
    private int circle_count; //layer的数量

    private List<Integer> alphaList = new ArrayList<>();
    private List<Integer> radiusList = new ArrayList<>();
    private List<Integer> strokAlphaList = new ArrayList<>();

    /**
     * Set once circle_count layers exist; together with the newest layer reaching mMaxWidth, it
     * triggers a restart in onDraw.
     */
    public boolean isPreEnd = false;  //是否扩散到最外层的临界值
    private boolean isDiffusion = false; //是否扩散
    /**
     * The largest radius, 45% of the screen width, set in the two-argument constructor.
     */
    private int mMaxWidth;

    public CircleDiffusionView(Context context) {
        super(context);
    }

    public CircleDiffusionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.45);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleDiffusionView);
        corcle_color = typedArray.getColor(R.styleable.CircleDiffusionView_corcle_color, Color.parseColor("#3F51B5"));
        strok_color = typedArray.getColor(R.styleable.CircleDiffusionView_strok_color, Color.parseColor("#3F51B5"));
        // getDimension returns pixels, and 6 is the pixel value used when the attribute is absent.
        radius_interval = (int) typedArray.getDimension(R.styleable.CircleDiffusionView_radius_interval ,6);
        alpha = typedArray.getInt(R.styleable.CircleDiffusionView_alpha, 77);
        strokAlpha = typedArray.getInt(R.styleable.CircleDiffusionView_strok_alpha, 144);
        circle_count = typedArray.getInt(R.styleable.CircleDiffusionView_circle_count, 2);
        typedArray.recycle();

        init();
    }

    public CircleDiffusionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleDiffusionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The paints start from the configured colours and alphas, and the seeded layer has radius 0
     * with the configured alphas.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(corcle_color);//设置小球的颜色
        paint.setAlpha(alpha);//设置小球的透明度

        strokPaint = new Paint();
        strokPaint.setAntiAlias(true);
        strokPaint.setColor(strok_color);//设置描边的颜色
        strokPaint.setAlpha(strokAlpha);//设置描边的透明度
        strokPaint.setStyle(Paint.Style.STROKE);//设置描边的属性
        strokPaint.setStrokeWidth(1f);//设置描边宽度

        alphaList.add(alpha);
        radiusList.add(radius);
        strokAlphaList.add(strokAlpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < alphaList.size(); i++) {

            // These locals shadow the alpha, radius and strokAlpha fields only inside the loop.
            Integer alpha = alphaList.get(i);
            Integer radius = radiusList.get(i);
            Integer strokAlpha = strokAlphaList.get(i);

            //设置小球的透明度
            paint.setAlpha(alpha);
            strokPaint.setAlpha(strokAlpha);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2 - DensityUtil.dip2px(getContext(), 35)
                    , radius, paint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2 - DensityUtil.dip2px(getContext(), 35)
                    , radius, strokPaint);//画圆圈

            // Each frame lowers both alphas by 1, down to 0, and grows the radius by
            // radius_interval, capped at mMaxWidth; with alpha 77, a layer turns transparent after
            // 77 frames.
            if (alpha > 0){
                alphaList.set(i, (alpha - 1));
            }else {
                alphaList.set(i, 0);
            }

            if (radius < mMaxWidth){
                radiusList.set(i, (radius + radius_interval));
            }else {
                radiusList.set(i, mMaxWidth);
            }

            if (strokAlpha > 0){
                strokAlphaList.set(i, (strokAlpha - 1));
            }else {
                strokAlphaList.set(i, 0);
            }
        }

        // A new layer starts once the newest one reaches a quarter of mMaxWidth and fewer than
        // circle_count exist. Here alpha and strokAlpha are the configured fields again. With
        // mMaxWidth 486 and an interval of 6 px, this happens after 21 frames, since radius 126 is
        // at least 121.
        if (radiusList.get(radiusList.size() - 1) >= mMaxWidth / 4 && radiusList.size() < circle_count){
            alphaList.add(alpha);
            radiusList.add(0);
            strokAlphaList.add(strokAlpha);
            if (radiusList.size()  == circle_count){
               isPreEnd = true;
            }
        }

        //同一时间最多只有circle_count个layer
        if (radiusList.size() > circle_count) {
            strokAlphaList.remove(0);
            alphaList.remove(0);
            radiusList.remove(0);
        }

        // invalidate schedules the next onDraw, so drawing repeats every frame until stop clears
        // isDiffusion.
        if (isDiffusion){
            invalidate();

            // Once all layers have appeared and the newest hits mMaxWidth, every layer is dropped
            // and one fresh layer is seeded as in init, so the cycle starts over.
            if (isPreEnd && radiusList.get(radiusList.size() - 1) >= mMaxWidth){
                isPreEnd = false;
                alphaList.clear();
                radiusList.clear();
                strokAlphaList.clear();
                alphaList.add(alpha);
                radiusList.add(radius);
                strokAlphaList.add(strokAlpha);
            }
        }

    }

    public void start(){
        isDiffusion = true;
        invalidate();
    }


    /**
     * Only clears the flag; the frame already scheduled still draws but requests no further frame.
     */
    public void stop(){
        isDiffusion = false;
    }
}
