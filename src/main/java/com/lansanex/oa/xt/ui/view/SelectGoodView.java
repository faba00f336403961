/*
 * Provides a form row for picking one good and typing its quantity, built from view_select_good.
 * The caller opens its own picker through setBtnOnClickListener, then passes the choice to
 * setGoodName and setGood. The quantity field refuses focus while no name is shown. The clear icon
 * resets the name, the quantity and the stored good. getGood writes the typed quantity into the
 * stored good's goodsStock before returning it.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.GoodEntity;

import unnamed.ToastUtils;

public class SelectGoodView extends RelativeLayout {
    RelativeLayout goodNameLayout;
    AppCompatTextView goodNameText;
    ImageView cleanIcon;
    AppCompatTextView addButton;
    AppCompatEditText goodNumEdit;

    private GoodEntity good;

    public SelectGoodView(Context context) {
        super(context);
        initViews();
    }

    public SelectGoodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectGoodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化视图以及设置监听
     */
    private void initViews() {

        // Inflated with this view as the root, so the layout's views become direct children of
        // this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_good, this);
        goodNameLayout = view.findViewById(R.id.relGoodName);
        goodNameText = view.findViewById(R.id.tvGoodName);
        cleanIcon = view.findViewById(R.id.ivCleanTv);
        addButton = view.findViewById(R.id.btn);
        goodNumEdit = view.findViewById(R.id.etGoodNum);

        goodNumEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // When the name is empty, focus is taken back at once and a toast is shown, so
                    // a quantity cannot be typed before a good is chosen.
                    if (TextUtils.isEmpty(goodNameText.getText())) {
                        goodNumEdit.clearFocus();
                        ToastUtils.show("请先选择商品");
                    }
                }
            }
        });

        cleanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              clear();
            }
        });
    }

    public void setGoodName(String goodName) {
        goodNameText.setText(goodName);

        // The add button shows only while the name is null or empty; a non-empty name hides it.
        if(goodName==null||goodName.equals("")){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.GONE);
        }
    }

    public String getGoodNumTvText() {

        if(goodNumEdit.getText()!=null){
           return goodNumEdit.getText().toString();
        }

        // Returns null only when the field has no Editable; an empty field returns "".
        return null;
    }

    public void clear(){
        goodNameText.setText("");
        goodNumEdit.setText("");
        good=null;
        addButton.setVisibility(View.VISIBLE);
    }

    public void setBtnOnClickListener(OnClickListener onClickListener) {
        addButton.setOnClickListener(onClickListener);
    }

    public void setGood(GoodEntity good) {
        // Stores the good without changing the displayed name, so setGoodName has to be called as
        // well.
        this.good = good;
    }

    public GoodEntity getGood(){

        // 未选商品或未填数量时不解析数量
        if(good!=null&&!TextUtils.isEmpty(goodNumEdit.getText())){
            // parseInt throws NumberFormatException for text that is not a plain int, such as
            // "1.5" or a value above Integer.MAX_VALUE. The stored good is modified on every call.
            good.goodsStock= Integer.parseInt(goodNumEdit.getText().toString());
        }

        return good;
    }

}
