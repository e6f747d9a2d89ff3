/*
 * Shows the buy-goods screen. onCreate inflates the layout, lets ButterKnife fill the annotated
 * view fields, and then looks up the shared title-bar views by hand. It then sets the title and
 * gives the horizontal list its adapter. The steps must run in this order. The views exist only
 * after setContentView, and initData writes to tvContent, which initView assigns.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.BuyGoodsAdapter;
import com.selnenex.selnenex.view.HorizontalListView;

public class BuyGoodsActivity extends BaseActivity {

    @BindView(R.id.buy_btn_location)
    RelativeLayout buyBtnLocation;
    @BindView(R.id.buy_user_name)
    TextView buyUserName;
    @BindView(R.id.buy_user_location)
    TextView buyUserLocation;
    @BindView(R.id.btn_buy_right)
    ImageView btnBuyRight;
    @BindView(R.id.buy_btn_layout)
    LinearLayout buyBtnLayout;
    @BindView(R.id.recyclerView)
    HorizontalListView recyclerView;
    @BindView(R.id.buy_edit_hint)
    EditText buyEditHint;
    @BindView(R.id.buy_tv_edit_count)
    TextView buyTvEditCount;
    @BindView(R.id.buy_tv_count)
    TextView buyTvCount;
    @BindView(R.id.buy_many_count)
    TextView buyManyCount;
    @BindView(R.id.buy_count_layout)
    LinearLayout buyCountLayout;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    /**
     * These two fields carry no annotation, so ButterKnife leaves them null, and initView assigns
     * them with findViewById.
     */
    private LinearLayout btnBack;
    private TextView tvContent;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.icon_location)
    ImageView iconLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buygoods);
        // Must follow setContentView, because binding looks in the inflated layout for each
        // @BindView id.
        ButterKnife.bind(this);
        initView();
        initData();


    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    private void initData() {
        // Relies on initView having run first; before that, tvContent is still null.
        tvContent.setText("购买商品");
        BuyGoodsAdapter buyGoodsAdapter = new BuyGoodsAdapter(BuyGoodsActivity.this);
        // No item list is passed in here; the adapter gets only this activity as its context.
        recyclerView.setAdapter(buyGoodsAdapter);
    }

    @OnClick({2131689642, 2131689644, 2131689645, 2131689646, 2131689647, 2131689643, 2131689649, 2131689648,
            2131689651, 2131689652, 2131689654, 2131689655, 2131689653})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }

}
