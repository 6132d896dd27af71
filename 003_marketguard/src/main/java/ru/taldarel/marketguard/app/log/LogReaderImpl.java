/*
 * Reads the event log back through Hibernate Criteria queries: cashier lookups, a connectivity
 * probe, and filtered, paged event searches. convert turns a SearchTemplate into one Criteria on
 * EventImpl, joining cashier, receipt, payment and sales only when a field at that level is set.
 * getMatchesCount and the offset search both rebuild that Criteria, and ScrollableSearchResultImpl
 * calls them again for every page it shows. setSessionFactory must run before any query, because
 * it creates the HibernateTemplate that every method uses.
 */
package ru.taldarel.marketguard.app.log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.annotation.Transactional;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.PaymentTypes;
import ru.taldarel.marketguard.log.LogReader;
import ru.taldarel.marketguard.log.ScrollableSearchResult;
import ru.taldarel.marketguard.log.SearchTemplate;

public class LogReaderImpl implements LogReader {

    /**
     * Built in setSessionFactory and null until then, so every query fails if the factory was
     * never injected.
     */
    private HibernateTemplate template;


    public void setSessionFactory(SessionFactory factory) {
        template = new HibernateTemplate(factory);
    }

    @Override
    @Transactional(readOnly = true)
    public Cashier getCashier(final String name) {
        // Matches the name exactly; uniqueResult returns null when no cashier has it and throws if
        // more than one does.
        return (Cashier) template.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Criteria criteria = session.createCriteria(CashierImpl.class);
                criteria.add(Restrictions.eq("name", name));
                return criteria.uniqueResult();
            }
        });
    }

    @Override
    @Transactional(readOnly = true)
    public List<Cashier> getCashiers() {
        return (List<Cashier>) template.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Loads every CashierImpl, with no filter and no order.
                return session.createCriteria(CashierImpl.class).list();
            }
        });
    }

    @Override
    public boolean isConnected() {
        // A full cashier listing serves as the probe: any exception, whether from the connection,
        // the mapping or the query, is reported as not connected rather than thrown.
        try {
            getCashiers();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    @Transactional(readOnly = true)
    public ScrollableSearchResult search(final SearchTemplate template, int pageSize) {
        // The constructor already counts the matches and loads the first page, so the returned
        // result is ready to read; later page moves call back into this reader.
        return new ScrollableSearchResultImpl(this,template, pageSize);
    }

    @Transactional(readOnly = true)
    public int getMatchesCount(final SearchTemplate searchTemplate) {
        return (Integer) template.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Criteria criteria = convert(session, searchTemplate);
                // Counts distinct event ids because the join to a receipt's sales can return the
                // same event once for each matching sale; with two matching sales, a plain count
                // would report 2 for one event.
                criteria.setProjection(Projections.projectionList().add(Projections.countDistinct("id")));
                return criteria.uniqueResult();
            }
        });
    }

    @Transactional(readOnly = true)
    public List<EventImpl> search(final SearchTemplate searchTemplate, final int offset, final int pageSize) {
        return (List<EventImpl>) template.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Criteria criteria = convert(session, searchTemplate);
                // The first query pages over distinct event ids in ascending id order, so offset
                // and page size count events rather than joined rows; offset 20 with page size 10
                // yields the 21st to 30th matching ids.
                criteria.setProjection(Projections.distinct(Projections.id()));
                criteria.addOrder(Order.asc("id"));
                criteria.setMaxResults(pageSize);
                criteria.setFirstResult(offset);
                List res = criteria.list();
                // When no ids are left, an empty list is returned instead of building an IN
                // restriction from an empty collection.
                if (res == null || res.isEmpty())
                    return new ArrayList<EventImpl>();

                // The second query loads the full events by id alone, without the joins used for
                // filtering, so each event comes back once with its own associations, in id order.
                criteria = session.createCriteria(EventImpl.class);
                criteria.add(Restrictions.in("id", res));
                criteria.addOrder(Order.asc("id"));
                return criteria.list();

            }
        });
    }

    /**
     * Turns each non-null SearchTemplate field into a restriction and skips null fields, so an
     * empty template matches every event. Here template is the SearchTemplate parameter, which
     * hides the HibernateTemplate field.
     */
    private Criteria convert(Session session, SearchTemplate template) {

        Criteria criteria = session.createCriteria(EventImpl.class);

        // Min and max dates bound the event time inclusively and are combined with the interval
        // below, so both apply when both are set.
        if( template.getMinDate()!=null ) {
            criteria.add(Restrictions.ge("time", template.getMinDate()));
        }

        if( template.getMaxDate()!=null ) {
            criteria.add(Restrictions.le("time", template.getMaxDate()));
        }


        // Counts back from the current moment: at 12:00, value 0 gives 11:00, and value 4 gives
        // the same time three calendar months earlier.
        if (template.getTimeInterval() != null) {
            Calendar start = Calendar.getInstance();

            switch (template.getTimeInterval()) {
                case SearchTemplate.LAST_HOUR:
                    start.add(Calendar.HOUR, -1);
                    break;
                case SearchTemplate.LAST_DAY:
                    start.add(Calendar.DAY_OF_YEAR, -1);
                    break;
                case SearchTemplate.LAST_WEEK:
                    start.add(Calendar.WEEK_OF_YEAR, -1);
                    break;
                case SearchTemplate.LAST_MONTH:
                    start.add(Calendar.MONTH, -1);
                    break;
                case SearchTemplate.LAST_QUARTER:
                    start.add(Calendar.MONTH, -3);
                    break;
                case SearchTemplate.LAST_HALF_YEAR:
                    start.add(Calendar.MONTH, -6);
                    break;
                case SearchTemplate.LAST_YEAR:
                    start.add(Calendar.YEAR, -1);
                    break;
                // Any other value leaves start at the current moment, so only events stamped now
                // or later match.
                default:
                    break;
            }

            criteria.add(Restrictions.ge("time", start.getTime()));

        }


        if (template.getCashierName() != null) {
            // createCriteria makes an inner join, so once a cashier name is given, events without
            // a cashier drop out; the name must match exactly.
            criteria.createCriteria("cashier").add(Restrictions.eq("name", template.getCashierName()));
        }


        if (template.getChannelId() != null) {
            criteria.add(Restrictions.eq("channelId", template.getChannelId()));
        }

        if( template.getEvents()!=null && !template.getEvents().isEmpty() ) {
            // Filters on Hibernate's special class property, the mapped subclass of each event;
            // the values must be ones that mapping accepts for it.
            criteria.add(Restrictions.in("class", template.getEvents()));
        }


        // receipt

        if ( template.getDocNumber() != null ||
             template.getDocType()!=null ||
             template.getMinReceiptAmount()!=null ||
             template.getMaxReceiptAmount()!=null ||
             template.getMinReceiptDiscount()!=null ||
             template.getMaxReceiptDiscount()!=null ||
             template.getPaymentType()!=null ||
             template.getMinChange()!=null ||
             template.getMaxChange()!=null ||
             template.getCardNumber()!=null ||
             template.getMinPositionsCount()!=null ||
             template.getMaxPositionsCount()!=null ||
             template.getArticleMask()!=null ||
             template.getProductNameMask()!=null ||
             template.getMinPositionCount()!=null ||
             template.getMaxPositionCount()!=null ||
             template.getMinPositionAmount()!=null ||
             template.getMaxPositionAmount()!=null ||
             template.getMinPositionDiscount()!=null ||
             template.getMaxPositionDiscount()!=null ) {

            // Reached when any receipt, payment or sales field is set; the receipt is then loaded
            // by its own select instead of from this join. The join itself is inner, so events
            // without a receipt are excluded.
            criteria.setFetchMode("receipt", FetchMode.SELECT);
            Criteria receiptCriteria = criteria.createCriteria("receipt");

            if( template.getDocNumber()!=null ) {
                receiptCriteria.add(Restrictions.eq("transactionId", template.getDocNumber()));
            }


            if( template.getDocType()!=null ) {
                // Uses the same class-property test as for events, here choosing the receipt
                // subclass.
                receiptCriteria.add(Restrictions.eq("class", template.getDocType()));
            }

            if( template.getMinReceiptAmount()!=null ) {
                // Receipt amount and discount bounds are inclusive, and each end may be given
                // alone.
                receiptCriteria.add(Restrictions.ge("amount", template.getMinReceiptAmount()));
            }

            if( template.getMaxReceiptAmount()!=null ) {
                receiptCriteria.add(Restrictions.le("amount", template.getMaxReceiptAmount()));
            }

            if( template.getMinReceiptDiscount()!=null ) {
                receiptCriteria.add(Restrictions.ge("discount", template.getMinReceiptDiscount()));
            }

            if( template.getMaxReceiptDiscount()!=null ) {
                receiptCriteria.add(Restrictions.le("discount", template.getMaxReceiptDiscount()));
            }


            if ( template.getPaymentType()!=null ||
                 template.getMinChange()!=null ||
                 template.getMaxChange()!=null ||
                 template.getCardNumber()!=null ) {

                // The payment join is made whenever any payment field is set, so receipts without
                // a payment are excluded even when only change or card number was given.
                Criteria paymentCriteria = receiptCriteria.createCriteria("payment");

                if( template.getPaymentType()!=null ) {
                    paymentCriteria.add( Restrictions.eq("class", template.getPaymentType() ) );
                }

                // Change bounds apply only when the payment type is exactly "CASH", and the card
                // number only when the type equals "CARD" in any case; under any other type,
                // including null, they add no restriction.
                if( StringUtils.equals(PaymentTypes.CASH_PAYMENT, template.getPaymentType())) {

                    if( template.getMinChange()!=null ) {
                        paymentCriteria.add( Restrictions.ge("change", template.getMinChange()));
                    }

                    if( template.getMaxChange()!=null ) {
                        paymentCriteria.add( Restrictions.le("change", template.getMaxChange()));
                    }


                } else if (StringUtils.equalsIgnoreCase(PaymentTypes.CARD_PAYMENT, template.getPaymentType() )) {

                    if( template.getCardNumber()!=null ) {
                        paymentCriteria.add( Restrictions.eq("cardNumber", template.getCardNumber()));
                    }
                }
            }


            if( template.getMinPositionsCount()!=null ) {
                // salesCount is a column on the receipt itself, bounded inclusively, unlike count
                // on each sale further down.
                receiptCriteria.add(Restrictions.ge("salesCount", template.getMinPositionsCount()));
            }

            if( template.getMaxPositionsCount()!=null ) {
                receiptCriteria.add(Restrictions.le("salesCount", template.getMaxPositionsCount()));
            }


            if ( template.getArticleMask()!=null ||
                 template.getProductNameMask()!=null ||
                 template.getMinPositionCount()!=null ||
                 template.getMaxPositionCount()!=null ||
                 template.getMinPositionAmount()!=null ||
                 template.getMaxPositionAmount()!=null ||
                 template.getMinPositionDiscount()!=null ||
                 template.getMaxPositionDiscount()!=null ) {

                // Sales are joined only for line-level filters; because sales is a collection,
                // this join can repeat an event once per matching sale, which the distinct
                // projections absorb.
                receiptCriteria.setFetchMode("sales", FetchMode.SELECT);
                Criteria salesCriteria = receiptCriteria.createCriteria("sales");

                if( template.getArticleMask()!=null ) {
                    // The mask is wrapped in % so the article only needs to contain it; any % or _
                    // inside the mask keeps its LIKE meaning.
                    salesCriteria.add(Restrictions.like("article", "%"+template.getArticleMask()+"%"));
                }

                if( template.getProductNameMask()!=null ) {
                    // case-insensitive pattern: every character becomes (lower|upper)
                    StringBuilder regexp = new StringBuilder();
                    regexp.append("%");

                    // For a mask "ab", the pattern becomes "%(a|A)(b|B)%", which SIMILAR TO reads
                    // as any name containing ab in any mix of case; a pattern symbol such as "(" is
                    // escaped, so the name must contain it as typed.
                    for( char c : template.getProductNameMask().toCharArray() ) {
                        if( "|*+?{}()[]\\".indexOf(c) >= 0 ) {
                            regexp.append("\\").append(c);
                        } else {
                            regexp.append("(").append(Character.toLowerCase(c)).append("|").append(Character.toUpperCase(c)).append(")");
                        }
                    }

                    regexp.append("%");

                    // Raw SQL is used because the criteria API offers no SIMILAR TO; {alias} is
                    // replaced with the sales table alias, and product_name is that table's column
                    // name.
                    salesCriteria.add(Restrictions.sqlRestriction("{alias}.product_name similar to ?", regexp.toString(), Hibernate.STRING));
                }

                if( template.getMinPositionCount()!=null ) {
                    // Per-sale count, amount and discount bounds are inclusive, and a receipt
                    // matches only if a single sale meets all of them together.
                    salesCriteria.add(Restrictions.ge("count", template.getMinPositionCount()));
                }

                if( template.getMaxPositionCount()!=null ) {
                    salesCriteria.add(Restrictions.le("count", template.getMaxPositionCount()));
                }

                if( template.getMinPositionAmount()!=null ) {
                    salesCriteria.add(Restrictions.ge("amount", template.getMinPositionAmount()));
                }

                if( template.getMaxPositionAmount()!=null ) {
                    salesCriteria.add(Restrictions.le("amount", template.getMaxPositionAmount()));
                }

                if( template.getMinPositionDiscount()!=null ) {
                    salesCriteria.add(Restrictions.ge("discount", template.getMinPositionDiscount()));
                }

                if( template.getMaxPositionDiscount()!=null ) {
                    salesCriteria.add(Restrictions.le("discount", template.getMaxPositionDiscount()));
                }

            }

        }

        // Returned without projection or order; callers add those.
        return criteria;
    }
}
