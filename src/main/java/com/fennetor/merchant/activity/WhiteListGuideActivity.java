/*
 * Walks the user through a chain of system settings pages that keep the app running in the
 * background, one page per screen. launchIfSupported asks WhiteListHelper for the pages and shows
 * a toast instead when there are none. The page list travels in the launching Intent. onCreate
 * takes the first page as the one shown and removes it from the list. The secondary button starts
 * a new screen with what remains and finishes this one, so the next page appears. The primary
 * button opens the current page through WhiteListHelper.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.frame.ParentActivity;
import com.fennetor.helper.whitelist.IntentPage;
import com.fennetor.merchant.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.PhotoAdapter;
import unnamed.WhiteListHelper;

/**
 * 功能描述:白名单设置界面
 */

public class WhiteListGuideActivity extends ParentActivity implements
        View.OnClickListener {
    /**
     * Extra key under which the page list travels from one guide screen to the next.
     */
    private static final String INTENT_KEY_PAGE = "INTENT_KEY_PAGE";
    private Button primaryButton;
    private Button secondaryButton;
    private TextView hintTitleView;
    private TextView hintView;
    private RecyclerView recyclerView;
    ImageView imageView;
    /**
     * The page shown on this screen; onCreate sets it before initViews reads it.
     */
    private IntentPage currentPage;
    /**
     * Only the pages still to come after currentPage, because onCreate removes the shown one.
     */
    private ArrayList<IntentPage> pages;


    public static void launchIfSupported(Activity start) {
        List<IntentPage> pages = WhiteListHelper.getIntentPages(start, "为保证派单服务正常");
        // An empty result means the helper knows no settings pages for this device, so no screen
        // is started.
        if (pages.size() == 0) {
            Toast.makeText(start, "暂不支持该机型", Toast.LENGTH_LONG).show();
        } else {
            // launch needs an ArrayList for the Intent extra, so the returned List is copied into
            // one.
            launch(start,new ArrayList<>(pages));
        }
    }

    public static void launch(Context context, ArrayList<IntentPage> pages) {
        Intent intent = new Intent(context, WhiteListGuideActivity.class);
        intent.putExtra(INTENT_KEY_PAGE, pages);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must hold at least one page, or pages.get(0) below throws. Both callers in this
        // class only launch with a non-empty list.
        pages = getIntent().getParcelableArrayListExtra(INTENT_KEY_PAGE);
        init(R.layout.activity_white_list_guide);
        currentPage = pages.get(0);
        // Removing the first page leaves the later ones, which the secondary button hands to the
        // next screen.
        pages.remove(currentPage);
        showTitleBar("保持后台运行", true);
        // Must run after currentPage and pages are set, since it reads both.
        initViews();
    }

    private void initViews() {
        hintTitleView = (TextView) findViewById(R.id.tv_hint_title);
        hintView = (TextView) findViewById(R.id.tv_hint);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        imageView = (ImageView) findViewById(R.id.iv_img);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        PhotoAdapter photoAdapter = new PhotoAdapter(this);
        recyclerView.setAdapter(photoAdapter);

        primaryButton = (Button) findViewById(R.id.btn);
        secondaryButton = (Button) findViewById(R.id.btn1);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);


        // The secondary button is shown only when more pages remain. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (pages.size() != 0) {
            secondaryButton.setVisibility(View.VISIBLE);
        }

        hintTitleView.setText(currentPage.getTitle());
        hintView.setText(currentPage.getUrl());
        ArrayList<String> photoUrls = currentPage.getExtras();

        // One photo goes into the single ImageView through Glide, and two or more go into the
        // horizontal list. With none, both views keep their layout visibility.
        if (!EmptyUtils.isEmpty(photoUrls)) {
            if (photoUrls.size()==1){
                recyclerView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls.get(0)).into(imageView);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                photoAdapter.setPhotoUrls(photoUrls);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                WhiteListHelper.openPage(this, currentPage);
                break;
            case R.id.btn1:
                // With no pages left, the toast confirms the end of the chain. In every case
                // finish closes this screen, so screens do not stack up behind each other.
                if (pages.size() == 0) {
                    Toast.makeText(this, "你已经设置完成了！", Toast.LENGTH_LONG).show();
                } else {
                    launch(this, pages);
                }
                finish();
                break;
        }
    }


}
