/*
 * Full-screen image slider that shows either a list of image URLs or a single drawable, chosen by
 * the launching intent's extras, and opens on the requested slide. onCreate reads the extras into
 * fields, and initSliderLayout turns them into slides through the matching addSlider overload.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;

import hlw.daimajia.slider.library.SliderLayout;
import hlw.daimajia.slider.library.SliderTypes.BaseSliderView;
import hlw.daimajia.slider.library.SliderTypes.TextSliderView;

public class ImageBrowser extends Activity {

    @ViewInject(R.id.slider)
    private SliderLayout mSlider;
    /**
     * Read only when no "ImageList" extra is given.
     */
    int mDrawableId;
    String[] mListImage;
    /**
     * Index of the slide to show first; getInt yields 0 when the extra is absent.
     */
    int mCurrentPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebrowser);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        // The intent must carry extras, because the bundle is used without a null check.
        Bundle bundle = intent.getExtras();
        mListImage = bundle.getStringArray("ImageList");
        if(mListImage==null){
            mDrawableId = bundle.getInt("DrawableId");
        }
        mCurrentPosition = bundle.getInt("CurrentPosition");
        initSliderLayout();
    }

    private void initSliderLayout() {
        if(mListImage==null) {
            addSlider(mDrawableId);
        } else {
            for(int i = 0; i<mListImage.length; i++) {
                addSlider(mListImage[i]);
            }
        }
        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Applied after all slides are added, so the index refers to a slide that exists.
        mSlider.setCurrentPosition(mCurrentPosition);
    }

    /**
     * Both overloads build identical slides. CenterInside keeps the whole picture visible inside
     * the frame.
     */
    private void addSlider(String url) {
        TextSliderView textSliderView = new TextSliderView(this);
        textSliderView
                .image(url)
                        //if you use pan to zoom, should use CenterInside
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        mSlider.addSlider(textSliderView);
    }

    private void addSlider(int drawable) {
        TextSliderView textSliderView = new TextSliderView(this);
        textSliderView
                .image(drawable)
                        //if you use pan to zoom, should use CenterInside
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        mSlider.addSlider(textSliderView);
    }
}
