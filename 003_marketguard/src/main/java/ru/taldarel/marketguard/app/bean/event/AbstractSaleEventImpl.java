/*
 * Holds the data of one sold position (amounts, position number, article, product name), which
 * concrete sale events inherit, and copies it when an event is cloned.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.AbstractSaleEvent;

/**
 * Абстрактное событие продажи
 */
public abstract class AbstractSaleEventImpl extends EventImpl implements AbstractSaleEvent {

	private float amount;
	private float count;
	private float discount;
	private int posNo;
	/**
	 * The two String fields are copied by reference in fill, so a clone and its source share the
	 * same String objects.
	 */
	private String article;
	private String productName;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getArticle() {
		return article;
	}

	public void setCount(float count) {
		this.count = count;
	}

	public float getCount() {
		return count;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public float getDiscount() {
		return discount;
	}

	public void setPosNo(int posNo) {
		this.posNo = posNo;
	}

	public int getPosNo() {
		return posNo;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Called by subclass clone() with a new instance; super.fill copies the shared event fields,
	 * then the cast lets this class set the target's private fields. If obj is not an
	 * AbstractSaleEventImpl, the cast throws ClassCastException.
	 */
	protected void fill(EventImpl obj) throws CloneNotSupportedException {
		super.fill(obj);

		// Прокидываем значения своих полей
		AbstractSaleEventImpl copy = (AbstractSaleEventImpl) obj;
		copy.amount = amount;
		copy.article = article;
		copy.count = count;
		copy.discount = discount;
		copy.posNo = posNo;
		copy.productName = productName;
	}

}
