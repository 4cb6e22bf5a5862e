/*
 * Adapter that turns the activity's items list into bill rows. It keeps no list of its own: the
 * count, the rows, the inflater and the date format all come from AccountDetailActivity at call
 * time. getView inflates the row layout only for a new view and caches its child views in a holder
 * stored as the view tag. It then binds one AccountDetail: an icon chosen by tradeType and flag, a
 * partner title and an item subtitle, a formatted trade date, a signed amount, a status label and
 * an optional remark. Rows are recycled, so the date and remark views are explicitly cleared or
 * hidden when their data is missing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.AccountDetail;

import java.util.Date;

final class AccountDetailAdapter extends BaseAdapter {
    final AccountDetailActivity activity;

    AccountDetailAdapter(AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Only a brand-new row is inflated and has its child views looked up. A recycled row
        // reuses the holder from its tag, which avoids repeated findViewById calls.
        if (view == null) {
            // Inflated with a null parent, so the inflater does not apply the layout params
            // declared on the XML root.
            view = activity.inflater.inflate(R.layout.bill_list_item, null);
            AccountDetailViewHolder holder = new AccountDetailViewHolder(
                    activity);
            holder.detailView = (TextView) view
                    .findViewById(R.id.BillAmount);
            holder.subtitleView = (TextView) view
                    .findViewById(R.id.BillName);
            holder.labelView = (TextView) view
                    .findViewById(R.id.BillStatus);
            holder.valueView = (TextView) view
                    .findViewById(R.id.BillTime);
            holder.avatarImage = (ImageView)view
                    .findViewById(R.id.AvatarIcon);
            holder.titleView = (TextView) view
                    .findViewById(R.id.PartnerName);
            holder.summaryView = (TextView)view
                    .findViewById(R.id.Billemark);
            view.setTag(holder);
        }
        AccountDetailViewHolder holder = (AccountDetailViewHolder) view.getTag();
        // The cast relies on items holding only AccountDetail objects; anything else throws
        // ClassCastException here.
        AccountDetail detail = (AccountDetail) activity.items.get(position);
        
        // tradeType picks the icon. Types 1, 2, 3 and 6 choose by flag: 1 gets trade_record_out
        // and any other value gets trade_record_in. Type 5 uses the cash icon and type 4 uses the
        // transfer icon.
        if(detail.tradeType==1){
        	if(detail.flag==1)
        		holder.avatarImage.setImageResource(R.drawable.trade_record_out);
        	else
        		holder.avatarImage.setImageResource(R.drawable.trade_record_in);
      		
      		// Title line contains trading partner name.
            holder.titleView.setText(detail.getJid2Name());
            holder.subtitleView.setText(detail.tradeName);
        } 
        else if(detail.tradeType==2){
        	if(detail.flag==1)
        		holder.avatarImage.setImageResource(R.drawable.trade_record_out);
        	else
        		holder.avatarImage.setImageResource(R.drawable.trade_record_in);
        		
      		// Title line contains trading partner name.
            holder.titleView.setText(detail.getJid2Name());
            // Types 2, 3 and 6 prefer the goods name and fall back to tradeName when it is null.
            // Types 1, 4, 5 and any other value show tradeName.
            if(detail.goodsName != null){
            	holder.subtitleView.setText(detail.goodsName);
            }
            else{
            	holder.subtitleView.setText(detail.tradeName);
            }
            
        }
        else if(detail.tradeType==3){
        	if(detail.flag==1)
        		holder.avatarImage.setImageResource(R.drawable.trade_record_out);
        	else
        		holder.avatarImage.setImageResource(R.drawable.trade_record_in);
        		
      		// Title line contains trading partner name.
            holder.titleView.setText(detail.getJid2Name());
            if(detail.goodsName != null){
            	holder.subtitleView.setText(detail.goodsName);
            }
            else{
            	holder.subtitleView.setText(detail.tradeName);
            }
            
        }
        else if(detail.tradeType==5){
            holder.avatarImage.setImageResource(R.drawable.cash);
      		// Title line contains trading partner name.
            holder.titleView.setText(detail.getJid2Name());
            holder.subtitleView.setText(detail.tradeName);
        }
        else if(detail.tradeType==4){
            holder.avatarImage.setImageResource(R.drawable.transfer);
      		// Title line contains trading partner name.
            holder.titleView.setText(detail.getJid2Name());
            holder.subtitleView.setText(detail.tradeName);
        }
        else if(detail.tradeType==6){
        	if(detail.flag==1)
        		holder.avatarImage.setImageResource(R.drawable.trade_record_out);
        	else
        		holder.avatarImage.setImageResource(R.drawable.trade_record_in);
        		
            holder.titleView.setText(detail.getJid2Name());
            if(detail.goodsName != null){
            	holder.subtitleView.setText(detail.goodsName);
            }
            else{
            	holder.subtitleView.setText(detail.tradeName);
            }
        }
        else{
            holder.titleView.setText(detail.getJid2Name());
            holder.subtitleView.setText(detail.tradeName);
        }

        // tradeDate holds epoch milliseconds as a decimal string, and Long.parseLong throws
        // NumberFormatException for non-numeric text. The formatted date is inserted into the
        // strAccountDetailTradeDate resource.
        if (detail.tradeDate != null) {
            String strDate = activity.getResources().getString(
                    R.string.strAccountDetailTradeDate,
                    activity.dateFormat.format(new Date(Long.parseLong(detail.tradeDate))));
            holder.valueView.setText(strDate);
        } else {
            // Set to empty when there is no date.
            holder.valueView.setText("");
        }

        // Amount line of this deal.
        StringBuffer str = new StringBuffer();
        // flag 0 shows the amount as is, and any other flag prefixes a minus sign. Both use two
        // decimal places via String.format with the default locale, so the decimal separator can
        // vary by locale. Example: flag 1, tradeType 1, amount 12.5 gives -12.50.
        if (detail.flag == 0) {
            // Type 6 adds the currency label before the number and appends the points when
            // getInt("point") is positive. Example: flag 0, amount 3 and 20 points gives the
            // label, then 3.00 + 20, then the points suffix.
            if(detail.tradeType==6){
            	str.append(activity.getString(R.string.rmb_label));
            	str.append(String.format("%.02f", detail.amount));
            	if(detail.getInt("point") > 0){
            		str.append(" + ").append(detail.getInt("point")).append("积分");
            	}
            }
            else{
                str.append(String.format("%.02f", detail.amount));
            }

        } else {
            str.append("-");
            if(detail.tradeType==6){
            	str.append(activity.getString(R.string.rmb_label));
            	str.append(String.format("%.02f", detail.amount));
            	if(detail.getInt("point") > 0){
            		str.append(" + ").append(detail.getInt("point")).append("积分");
            	}
            }
            else{
                str.append(String.format("%.02f", detail.amount));
            }
        }

        holder.detailView.setText(str.toString());
        
        // Set different status text for different status value.
        if(detail.status == -1){
            holder.labelView.setText("交易关闭");
        }
        else if(detail.status == 0){
            holder.labelView.setText("等待支付");
        }
        else if(detail.status == 1){
        	// Status 1 is split by distributionStatus: 0 and 1 get their own labels, and every
        	// other value shares the third label.
        	if(detail.distributionStatus == 0){
                holder.labelView.setText("等待发货");
        	}
        	else if(detail.distributionStatus == 1){
                holder.labelView.setText("已发货");
        	}
        	else{
                holder.labelView.setText("无需配送");
        	}
        }
        else if(detail.status == 2){
            holder.labelView.setText("等待确认收货");
        }
        else if(detail.status == 3){
            holder.labelView.setText("退货中");
        }
        else if(detail.status == 4){
            holder.labelView.setText("退货成功");
        }
        if(detail.status == 5){
            holder.labelView.setText("交易成功");
        }
        
        // Display remark text if there is a remark.
        if (detail.remark != null ) {
        	// Visibility is set on both paths because a recycled row may still show the previous
        	// item's remark.
        	holder.summaryView.setVisibility(View.VISIBLE);
        	holder.summaryView.setText(detail.remark);
        } else {
        	// Hide remark TextView when there is no remark.
        	holder.summaryView.setVisibility(View.GONE);
        }

        return view;
    }
}
