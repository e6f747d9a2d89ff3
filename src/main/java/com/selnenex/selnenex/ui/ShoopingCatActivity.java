/*
 * Shows the shopping cart list with a header row, and sets up the title bar with a back arrow and
 * an edit icon. ButterKnife.bind fills the annotated fields first. initView then finds the title
 * bar views by hand and inflates the header, and initDate sets the title and attaches the header
 * and the adapter. Both init calls must follow bind because initDate uses the bound list.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.ShoopingCatAdapter;

public class ShoopingCatActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.shoop_listview)
    ListView shoopListview;
    @BindView(R.id.checkbox_all)
    CheckBox checkboxAll;
    @BindView(R.id.buy_goods_count)
    TextView buyGoodsCount;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.buy_btn_layout)
    LinearLayout buyBtnLayout;
    private LinearLayout btnBack;
    private ImageView ic_back,ic_right;
    private TextView tvContent,tv_operating;
    /**
     * Header row inflated with no parent and added to the list in initDate.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoopingcat);
        ButterKnife.bind(this);
        initView();
        initDate();
    }


    private void initView(){
        btnBack=(LinearLayout) findViewById(R.id.btn_back);
        ic_back=(ImageView) findViewById(R.id.ic_back);
        tvContent=(TextView) findViewById(R.id.tv_content);
        tv_operating=(TextView) findViewById(R.id.tv_operating);
        ic_right=(ImageView) findViewById(R.id.ic_right);
        view= LayoutInflater.from(this).inflate(R.layout.shoopingcat_headbar,null);
    }
    private void initDate(){
        tvContent.setText("购物车");
        ic_back.setImageResource(R.mipmap.ic_left);
        ic_right.setImageResource(R.mipmap.ic_edit);
        ic_right.setVisibility(View.VISIBLE);
        ShoopingCatAdapter adapter=new ShoopingCatAdapter(this);
        // The header is added before setAdapter, the order that older ListView versions require
        // for headers.
        shoopListview.addHeaderView(view);
        shoopListview.setAdapter(adapter);
    }
}
