package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.utils.DateTextUtils;

/**
 * Goods grid adapter over shop.goodsList.
 */
final class GoodsListAdapter extends BaseAdapter
{
  GoodsListAdapter(JifenShop paramJifenShop)
  {
    this.shop = paramJifenShop;
  }

  @Override
  public final int getCount()
  {
    return this.shop.goodsList.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.shop.goodsList.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // New rows get a GoodsViewHolder in their tag and recycled rows reuse it, so every field below
    // must be set on each call.
    if (paramView == null)
    {
      paramView = View.inflate(this.shop, R.layout.listitem_goods, null);
      GoodsViewHolder localHolder = new GoodsViewHolder(this.shop);
      localHolder.count = (TextView)paramView.findViewById(R.id.goods_count);
      localHolder.discount = (TextView)paramView.findViewById(R.id.goods_discount);
      localHolder.icon = (ImageView)paramView.findViewById(R.id.list_item_icon);
      localHolder.point = (TextView)paramView.findViewById(R.id.goods_point);
      localHolder.price = (TextView)paramView.findViewById(R.id.goods_price);
      localHolder.name = (TextView)paramView.findViewById(R.id.goods_name);
      localHolder.priceLayout = paramView.findViewById(R.id.goods_price_ll);
      paramView.setTag(localHolder);
    }
    GoodsViewHolder localViewHolder = (GoodsViewHolder)paramView.getTag();
    Goods localGoods = (Goods)this.shop.goodsList.get(paramInt);
    if (localGoods.img != null)
    {
      String str = localGoods.img;
      // a numeric image id is loaded from the media feed at icon size
      if (DateTextUtils.isDigitsOnly(str))
      {
        String localUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", str);
        // Appends the icon size in pixels including the border. For example, 96 by 96 gives
        // "&size=96x96".
        str = new StringBuilder(String.valueOf(localUrl))
                .append(String.format("&size=%sx%s",
                Integer.valueOf(this.shop.getResources().getDimensionPixelOffset(R.dimen.icon_width_include_border)),
                Integer.valueOf(this.shop.getResources().getDimensionPixelOffset(R.dimen.icon_height_include_border))))
                .toString();
      }
      // Images are cached on disc. A non-numeric img is passed on as it is.
      ImageLoader.getInstance()
              .displayImage(str, localViewHolder.icon, new DisplayImageOptions.Builder().cacheOnDisc(true).build());
    }
    else
    {
      localViewHolder.icon.setImageResource(R.drawable.defaultphoto);
    }
    localViewHolder.name.setText(localGoods.name);
    localViewHolder.count.setText(String.valueOf(localGoods.storeNums));
    // The price row is hidden when sellPrice is zero or negative.
    if (localGoods.sellPrice > 0.0)
    {
      localViewHolder.priceLayout.setVisibility(View.VISIBLE);
      localViewHolder.price.setText(String.valueOf(localGoods.sellPrice));
    }
    else
    {
      localViewHolder.priceLayout.setVisibility(View.GONE);
    }
    String localPrice = this.shop.getResources().getString(R.string.original_price, Double.valueOf(localGoods.marketPrice));
    SpannableString localSpannable = new SpannableString(localPrice);
    // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. The strike covers the whole original-price text.
    localSpannable.setSpan(new StrikethroughSpan(), 0, localPrice.length(), 33);
    localViewHolder.discount.setText(localSpannable);
    localViewHolder.point.setText(this.shop.getResources().getString(R.string.exchange_point, Integer.valueOf(localGoods.point)));
    return paramView;
  }

  final JifenShop shop;
}
