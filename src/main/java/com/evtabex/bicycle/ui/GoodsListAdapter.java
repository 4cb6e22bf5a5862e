/*
 * Binds the shop's goodsList to listitem_goods rows, one Goods per row. It reads the list live, so
 * each notifyDataSetChanged reflects the shop's current contents. Rows are recycled through a
 * GoodsViewHolder kept in the view tag. Each bind loads the image, name, stock count, sell price,
 * struck-through market price and point cost.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.text.SpannableString;
import android.text.Spanned;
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

final class GoodsListAdapter extends BaseAdapter
{
  GoodsListAdapter(JifenShop shop)
  {
    this.shop = shop;
  }

  @Override
  public final int getCount()
  {
    return this.shop.goodsList.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.shop.goodsList.get(position);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so item ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Child views are looked up only when a row is first inflated; a recycled convertView reuses
    // the holder stored in its tag.
    if (convertView == null)
    {
      convertView = View.inflate(this.shop, R.layout.listitem_goods, null);
      GoodsViewHolder holder = new GoodsViewHolder(this.shop);
      holder.count = (TextView)convertView.findViewById(R.id.goods_count);
      holder.discount = (TextView)convertView.findViewById(R.id.goods_discount);
      holder.icon = (ImageView)convertView.findViewById(R.id.list_item_icon);
      holder.point = (TextView)convertView.findViewById(R.id.goods_point);
      holder.price = (TextView)convertView.findViewById(R.id.goods_price);
      holder.name = (TextView)convertView.findViewById(R.id.goods_name);
      holder.priceLayout = convertView.findViewById(R.id.goods_price_ll);
      convertView.setTag(holder);
    }
    GoodsViewHolder holder = (GoodsViewHolder)convertView.getTag();
    Goods goods = (Goods)this.shop.goodsList.get(position);
    // A null img falls back to the default photo, which also replaces any image a recycled row
    // showed for another item.
    if (goods.img != null)
    {
      String imageUrl = goods.img;
      // a numeric image id is loaded from the media feed at icon size
      if (DateTextUtils.isDigitsOnly(imageUrl))
      {
        // For example, an img of 123 becomes the feed URL plus media.do?id=123&size=WxH, where W
        // and H are the icon dimension resources in pixels. Any non-numeric string is used as the
        // URL unchanged.
        String feedUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", imageUrl);
        imageUrl = feedUrl
                + String.format("&size=%sx%s",
                Integer.valueOf(this.shop.getResources().getDimensionPixelOffset(R.dimen.icon_width_include_border)),
                Integer.valueOf(this.shop.getResources().getDimensionPixelOffset(R.dimen.icon_height_include_border)));
      }
      // The options built here on every bind enable disc caching for the loaded image.
      ImageLoader.getInstance()
              .displayImage(imageUrl, holder.icon, new DisplayImageOptions.Builder().cacheOnDisc(true).build());
    }
    else
    {
      holder.icon.setImageResource(R.drawable.defaultphoto);
    }
    holder.name.setText(goods.name);
    holder.count.setText(String.valueOf(goods.storeNums));
    // A sell price of zero or less hides the whole price layout instead of showing 0.0.
    if (goods.sellPrice > 0.0)
    {
      holder.priceLayout.setVisibility(View.VISIBLE);
      holder.price.setText(String.valueOf(goods.sellPrice));
    }
    else
    {
      holder.priceLayout.setVisibility(View.GONE);
    }
    String originalPrice = this.shop.getResources().getString(R.string.original_price, Double.valueOf(goods.marketPrice));
    SpannableString struckPrice = new SpannableString(originalPrice);
    // The strike covers the whole original-price text.
    struckPrice.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.discount.setText(struckPrice);
    holder.point.setText(this.shop.getResources().getString(R.string.exchange_point, Integer.valueOf(goods.point)));
    return convertView;
  }

  final JifenShop shop;
}
