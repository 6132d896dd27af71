/*
 * Base for per-item events: after the common fields it reads params[7] through params[14], holding
 * the line position, article, goods code, product name and four float figures. Numeric columns are
 * parsed leniently, so bad text becomes a fallback value instead of an exception, but the record
 * still needs at least fifteen entries.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import org.apache.commons.lang.math.NumberUtils;

public abstract class GoodsMessage extends Message {
	private int position;
	private String goodsCode;
	private String article;
	private String productName;
	private float price;
	private float count;
	private float amount;
	private float discount;

	public GoodsMessage(String[] params) throws Exception {
		super(params);
		
		// A missing or non-numeric position becomes -1, so it can be told apart from a real
		// position.
		position = NumberUtils.toInt(params[7], -1);
		// Column order is article first, then goods code, the reverse of the field declarations.
		article = params[8];
		goodsCode = params[9];
		productName = params[10];
		// Each float falls back to 0 when its text is null or unparsable; for example "12,50" with
		// a comma gives 0.
		price = NumberUtils.toFloat(params[11], 0);
		count = NumberUtils.toFloat(params[12], 0);
		amount = NumberUtils.toFloat(params[13], 0);
		discount = NumberUtils.toFloat(params[14], 0);
	}

	public int getPosition() {
		return position;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public String getArticle() {
		return article;
	}

	public float getPrice() {
		return price;
	}

	public float getCount() {
		return count;
	}

	public float getAmount() {
		return amount;
	}

	public float getDiscount() {
		return discount;
	}

	public String getProductName() {
		return productName;
	}
}
