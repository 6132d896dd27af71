/*
 * Holds a set of optional search criteria for log records: a name, a date range or a coded time
 * interval, cashier and channel, document type and number, receipt-level ranges for amount,
 * discount and change, payment type and card number, and position-level masks and ranges. All
 * state lives in plain fields, read and written through matching getters and setters that neither
 * validate values nor relate min bounds to max bounds. The only logic is in the event list, which
 * can be replaced, appended to one item at a time or in bulk, and in clone, which builds a copy
 * field by field.
 */
package ru.taldarel.marketguard.app.log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import ru.taldarel.marketguard.log.SearchTemplate;

public class SearchTemplateImpl implements SearchTemplate {

    private static final long serialVersionUID = 1L;
    private String name;
    private Date minDate, maxDate;
    /**
     * Starts at 0, the LAST_HOUR code, so a fresh template already carries a time interval rather
     * than null.
     */
    private Integer timeInterval = LAST_HOUR;
    private String cashierName;
    private String channelName;
    private String docType, docNumber;
    /**
     * Bounds use wrapper types, so each may be null on its own; nothing here checks that a min is
     * not above its max.
     */
    private Float minReceiptAmount, maxReceiptAmount;
    private Float minReceiptDiscount, maxReceiptDiscount;
    private String paymentType;
    private Float minChange, maxChange;
    private String cardNumber;
    /**
     * Integer pair, separate from the Float pair minPositionCount/maxPositionCount declared below
     * despite the near-identical names.
     */
    private Integer minPositionsCount, maxPositionsCount;
    private String articleMask, productNameMask;
    private Float minPositionCount, maxPositionCount;
    private Float minPositionAmount, maxPositionAmount;
    private Float minPositionDiscount, maxPositionDiscount;
    /**
     * Starts as an empty list, so addEvent works on a fresh template; setEvents can later replace
     * it with any list, including null.
     */
    private List<String> events = new ArrayList<String>();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Date getMinDate() {
        return minDate;
    }

    @Override
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    @Override
    public Date getMaxDate() {
        return maxDate;
    }

    @Override
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    @Override
    public String getCashierName() {
        return cashierName;
    }

    @Override
    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    /**
     * The channel id is kept in the channelName field, which clone copies, so the value survives
     * cloning.
     */
    @Override
    public String getChannelId() {
        return channelName;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelName = channelId;
    }

    @Override
    public Integer getTimeInterval() {
        return timeInterval;
    }

    /**
     * Any Integer is accepted, including null and values outside the LAST_HOUR..LAST_YEAR codes.
     */
    @Override
    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public String getDocType() {
        return docType;
    }

    @Override
    public void setDocType(String docType) {
        this.docType = docType;
    }

    @Override
    public String getDocNumber() {
        return docNumber;
    }

    @Override
    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    @Override
    public Float getMinReceiptAmount() {
        return minReceiptAmount;
    }

    @Override
    public void setMinReceiptAmount(Float minReceiptAmount) {
        this.minReceiptAmount = minReceiptAmount;
    }

    @Override
    public Float getMaxReceiptAmount() {
        return maxReceiptAmount;
    }

    @Override
    public void setMaxReceiptAmount(Float maxReceiptAmount) {
        this.maxReceiptAmount = maxReceiptAmount;
    }

    @Override
    public Float getMinReceiptDiscount() {
        return minReceiptDiscount;
    }

    @Override
    public void setMinReceiptDiscount(Float minReceiptDiscount) {
        this.minReceiptDiscount = minReceiptDiscount;
    }

    @Override
    public Float getMaxReceiptDiscount() {
        return maxReceiptDiscount;
    }

    @Override
    public void setMaxReceiptDiscount(Float maxReceiptDiscount) {
        this.maxReceiptDiscount = maxReceiptDiscount;
    }

    @Override
    public String getPaymentType() {
        return paymentType;
    }

    @Override
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public Float getMinChange() {
        return minChange;
    }

    @Override
    public void setMinChange(Float minChange) {
        this.minChange = minChange;
    }

    @Override
    public Float getMaxChange() {
        return maxChange;
    }

    @Override
    public void setMaxChange(Float maxChange) {
        this.maxChange = maxChange;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public Integer getMinPositionsCount() {
        return minPositionsCount;
    }

    @Override
    public void setMinPositionsCount(Integer minPositionsCount) {
        this.minPositionsCount = minPositionsCount;
    }

    @Override
    public Integer getMaxPositionsCount() {
        return maxPositionsCount;
    }

    @Override
    public void setMaxPositionsCount(Integer maxPositionsCount) {
        this.maxPositionsCount = maxPositionsCount;
    }

    @Override
    public String getArticleMask() {
        return articleMask;
    }

    @Override
    public void setArticleMask(String articleMask) {
        this.articleMask = articleMask;
    }

    @Override
    public String getProductNameMask() {
        return productNameMask;
    }

    @Override
    public void setProductNameMask(String productNameMask) {
        this.productNameMask = productNameMask;
    }

    @Override
    public Float getMinPositionCount() {
        return minPositionCount;
    }

    @Override
    public void setMinPositionCount(Float minPositionCount) {
        this.minPositionCount = minPositionCount;
    }

    @Override
    public Float getMaxPositionCount() {
        return maxPositionCount;
    }

    @Override
    public void setMaxPositionCount(Float maxPositionCount) {
        this.maxPositionCount = maxPositionCount;
    }

    @Override
    public Float getMinPositionAmount() {
        return minPositionAmount;
    }

    @Override
    public void setMinPositionAmount(Float minPositionAmount) {
        this.minPositionAmount = minPositionAmount;
    }

    @Override
    public Float getMaxPositionAmount() {
        return maxPositionAmount;
    }

    @Override
    public void setMaxPositionAmount(Float maxPositionAmount) {
        this.maxPositionAmount = maxPositionAmount;
    }

    @Override
    public Float getMinPositionDiscount() {
        return minPositionDiscount;
    }

    @Override
    public void setMinPositionDiscount(Float minPositionDiscount) {
        this.minPositionDiscount = minPositionDiscount;
    }

    @Override
    public Float getMaxPositionDiscount() {
        return maxPositionDiscount;
    }

    @Override
    public void setMaxPositionDiscount(Float maxPositionDiscount) {
        this.maxPositionDiscount = maxPositionDiscount;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this template
     * and in later clones.
     */
    @Override
    public List<String> getEvents() {
        return events;
    }

    /**
     * Appends to the current list as is; it expects a non-null list, so after setEvents(null) this
     * throws NullPointerException, while addEvents recreates the list.
     */
    public void addEvent(String event) {
        events.add(event);
    }

    /**
     * Treats a null or empty collection as nothing to do and recreates the list if it was set to
     * null; duplicates are kept, since no membership check is made.
     */
    public void addEvents(Collection<String> collection) {

        if (collection == null || collection.isEmpty())
            return;

        if (events == null)
            events = new ArrayList<String>();

        events.addAll(collection);
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it also change this
     * template.
     */
    @Override
    public void setEvents(List<String> events) {
        this.events = events;
    }

    /**
     * Builds a new instance and copies every field by assignment, so strings, Dates and number
     * wrappers are shared by reference; a Date mutated after cloning changes both templates. The
     * event list is the one field with its own storage: the copy starts with its own empty list
     * and addEvents fills it, so later additions to either list do not affect the other. If this
     * template's list is null or empty, the copy keeps an empty list instead of null.
     */
    @Override
    public SearchTemplate clone() {

        SearchTemplateImpl st = new SearchTemplateImpl();

        st.articleMask = this.articleMask;
        st.cardNumber = this.cardNumber;
        st.cashierName = this.cashierName;
        st.channelName = this.channelName;
        st.docNumber = this.docNumber;
        st.docType = this.docType;
        st.addEvents(this.events);
        st.maxChange = this.maxChange;
        st.maxDate = this.maxDate;
        st.maxPositionAmount = this.maxPositionAmount;
        st.maxPositionCount = this.maxPositionCount;
        st.maxPositionDiscount = this.maxPositionDiscount;
        st.maxPositionsCount = this.maxPositionsCount;
        st.maxReceiptAmount = this.maxReceiptAmount;
        st.maxReceiptDiscount = this.maxReceiptDiscount;
        st.minChange = this.minChange;
        st.minDate = this.minDate;
        st.minPositionAmount = this.minPositionAmount;
        st.minPositionCount = this.minPositionCount;
        st.minPositionDiscount = this.minPositionDiscount;
        st.minPositionsCount = this.minPositionsCount;
        st.minReceiptAmount = this.minReceiptAmount;
        st.minReceiptDiscount = this.minReceiptDiscount;
        st.name = this.name;
        st.paymentType = this.paymentType;
        st.productNameMask = this.productNameMask;
        st.timeInterval = this.timeInterval;

        return st;
    }
}
