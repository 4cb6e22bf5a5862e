/*
 * Product record that can be filled from a string-valued map or from a Parcel, and written back to
 * a Parcel. The map constructor parses each numeric or date string into a typed field and leaves
 * fields absent from the map at their defaults. The Parcel constructor and writeToParcel must walk
 * the fields in one fixed order. getImageUrls turns the images JSON text into a list of URLs.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Goods implements Parcelable {

	public static final Parcelable.Creator CREATOR = new GoodsCreator();

	/** ID */
	public int id;
	/** 商品名称 */
	public String name;
	/** 货号 */
	public String goodsNo;
	/** 模型ID */
	public int modelId;
	/** 售价 */
	public double sellPrice;
	/** 市场价 */
	public double marketPrice;
	/** 成本价 */
	public double costPrice;
	/** 上架时间 */
	public Date upTime;
	/** 下架时间 */
	public Date downTime;
	/** 创建时间 */
	public Date createTime;
	/** 图片地址 */
	public String img;
	/** 内容 */
	public String content;
	/** 关键词 */
	public String keywords;
	/** 描述 */
	public String description;
	/** 重量 */
	public double weight;
	/** 积分 */
	public int point;
	/** 单位 */
	public String unit;
	/** 品牌ID */
	public int brandId;
	/** 品牌名称 */
	public String brandName;
	/** 浏览次数 */
	public int visit;
	/** 收藏次数 */
	public int favorite;
	/** 排序值 */
	public int sort;
	public String specArray;
	/** 评论数量 */
	public int comments;
	/** 销售量 */
	public int sale;
	/** 库存 */
	public int storeNums;
	public int grade;
	public String brief;
	/** 属性 */
	public String attrs;
	/** 图片 */
	public String images;

	public Goods() {
		super();
	}

	/**
	 * Mirrors writeToParcel field for field: ints, doubles and strings must be read in the same
	 * sequence and with the same types, or every later field is misread.
	 */
	public Goods(Parcel in) {
		id = in.readInt();
		this.name = in.readString();
		this.goodsNo = in.readString();
		modelId = in.readInt();
		sellPrice = in.readDouble();
		marketPrice = in.readDouble();
		costPrice = in.readDouble();

		// Dates travel as epoch milliseconds, with 0 standing for null. Any value not above 0
		// comes back as null, including a real date at or before the epoch.
		long date = in.readLong();
		if (date > 0) {
			this.upTime = new Date(date);
		}
		date = in.readLong();
		if (date > 0) {
			this.downTime = new Date(date);
		}
		date = in.readLong();
		if (date > 0) {
			this.createTime = new Date(date);
		}

		this.img = in.readString();
		this.content = in.readString();
		this.keywords = in.readString();
		this.description = in.readString();
		this.weight = in.readDouble();
		this.point = in.readInt();
		this.unit = in.readString();
		this.brandId = in.readInt();
		this.brandName = in.readString();
		this.visit = in.readInt();
		this.favorite = in.readInt();
		this.sort = in.readInt();
		this.specArray = in.readString();
		this.comments = in.readInt();
		this.sale = in.readInt();
		this.storeNums = in.readInt();
		this.grade = in.readInt();
		this.brief = in.readString();
		this.attrs = in.readString();
		this.images = in.readString();
	}

	/**
	 * Every map value must be a String. Numbers and dates are parsed from text, so a non-String
	 * value throws ClassCastException and bad text throws NumberFormatException. The id key is
	 * required, since Integer.parseInt of a missing (null) value throws; name may be absent and
	 * then stays null. Other keys are read only when present, so a present key with a null value
	 * still fails for numeric fields.
	 */
	public Goods(Map map) {
		this.id = Integer.parseInt((String) map.get("id"));
		this.name = (String) map.get("name");

		if (map.containsKey("goodsNo")) {
			goodsNo = (String) map.get("goodsNo");
		}

		if (map.containsKey("modelId")) {
			modelId = Integer.parseInt((String) map.get("modelId"));
		}

		if (map.containsKey("sellPrice")) {
			sellPrice = Double.parseDouble((String) map.get("sellPrice"));
		}

		if (map.containsKey("marketPrice")) {
			marketPrice = Double.parseDouble((String) map.get("marketPrice"));
		}

		if (map.containsKey("costPrice")) {
			costPrice = Double.parseDouble((String) map.get("costPrice"));
		}

		// Dates are expected as epoch milliseconds in decimal text, e.g. "1000" becomes one second
		// after the epoch.
		if (map.containsKey("upTime")) {
			upTime = new Date(Long.parseLong((String) map.get("upTime")));
		}
		if (map.containsKey("downTime")) {
			downTime = new Date(Long.parseLong((String) map.get("downTime")));
		}
		if (map.containsKey("createTime")) {
			createTime = new Date(Long.parseLong((String) map.get("createTime")));
		}

		if (map.containsKey("img")) {
			img = (String) map.get("img");
		}
		if (map.containsKey("content")) {
			content = (String) map.get("content");
		}

		if (map.containsKey("keywords")) {
			keywords = (String) map.get("keywords");
		}

		if (map.containsKey("description")) {
			description = (String) map.get("description");
		}

		if (map.containsKey("weight")) {
			weight = Double.parseDouble((String) map.get("weight"));
		}

		if (map.containsKey("point")) {
			point = Integer.parseInt((String) map.get("point"));
		}

		if (map.containsKey("unit")) {
			unit = (String) map.get("unit");
		}

		if (map.containsKey("brandId")) {
			brandId = Integer.parseInt((String) map.get("brandId"));
		}

		if (map.containsKey("brandName")) {
			brandName = (String) map.get("brandName");
		}

		if (map.containsKey("visit")) {
			visit = Integer.parseInt((String) map.get("visit"));
		}

		if (map.containsKey("favorite")) {
			favorite = Integer.parseInt((String) map.get("favorite"));
		}

		if (map.containsKey("sort")) {
			sort = Integer.parseInt((String) map.get("sort"));
		}

		if (map.containsKey("specArray")) {
			specArray = (String) map.get("specArray");
		}

		if (map.containsKey("attrs")) {
			attrs = (String) map.get("attrs");
		}

		if (map.containsKey("images")) {
			images = (String) map.get("images");
		}
		if (map.containsKey("comments")) {
			comments = Integer.parseInt((String) map.get("comments"));
		}
		if (map.containsKey("sale")) {
			sale = Integer.parseInt((String) map.get("sale"));
		}
		if (map.containsKey("grade")) {
			grade = Integer.parseInt((String) map.get("grade"));
		}
		if (map.containsKey("storeNums")) {
			storeNums = Integer.parseInt((String) map.get("storeNums"));
		}
		// The category id travels as "categorys", the key saveGoods sends brief under.
		if (map.containsKey("categorys")) {
			brief = (String) map.get("categorys");
		}
	}

	/**
	 * Expects images to be a JSON array of objects that each hold a "url" string, e.g.
	 * [{"url":"a.jpg"},{"url":"b.jpg"}] gives [a.jpg, b.jpg]. A null images gives an empty list.
	 * On malformed JSON or an entry without "url", the error is printed and the URLs collected
	 * before it are returned.
	 */
	public final List getImageUrls() {
		List<String> result = new ArrayList<String>();
		if (images != null) {
			try {
				JSONArray objects = new JSONArray(images);
				for (int i = 0; i < objects.length(); i++) {
					result.add(objects.getJSONObject(i).getString("url"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the order the Parcel constructor reads; add or move a field in both places
	 * together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(this.name);
		dest.writeString(this.goodsNo);
		dest.writeInt(modelId);
		dest.writeDouble(sellPrice);
		dest.writeDouble(marketPrice);
		dest.writeDouble(costPrice);

		// Null dates are written as 0, which the reading constructor turns back into null.
		if (upTime != null) {
			dest.writeLong(upTime.getTime());
		} else {
			dest.writeLong(0);
		}

		if (downTime != null) {
			dest.writeLong(downTime.getTime());
		} else {
			dest.writeLong(0);
		}

		if (createTime != null) {
			dest.writeLong(createTime.getTime());
		} else {
			dest.writeLong(0);
		}

		dest.writeString(this.img);
		dest.writeString(content);
		dest.writeString(keywords);
		dest.writeString(description);
		dest.writeDouble(weight);
		dest.writeInt(point);
		dest.writeString(unit);
		dest.writeInt(brandId);
		dest.writeString(brandName);
		dest.writeInt(visit);
		dest.writeInt(favorite);
		dest.writeInt(sort);
		dest.writeString(specArray);
		dest.writeInt(comments);
		dest.writeInt(sale);
		dest.writeInt(storeNums);
		dest.writeInt(grade);
		dest.writeString(brief);
		dest.writeString(attrs);
		dest.writeString(images);
	}

}
