/*
 * Persists log objects and prunes old ones through a HibernateTemplate. Each write runs in a new
 * transaction of its own, so it commits or rolls back apart from any transaction the caller is in.
 * trimDatabase, run by LogCleanupTask, deletes events, receipts and sales older than hiWater days
 * in small batches. setSessionFactory must be called before any method, since it creates the
 * template.
 */
package ru.taldarel.marketguard.app.log;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Payment;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.log.LogWriter;

public class LogWriterImpl implements LogWriter {

    private HibernateTemplate template;
    /**
     * Retention in days: trimDatabase deletes rows whose time is at or before now minus this many
     * days. If left at 0, everything up to the current moment is removed.
     */
    private int hiWater;

    public void setHiWater(int hiWater) {
        this.hiWater = hiWater;
    }

    public void setSessionFactory(SessionFactory factory) {
        this.template = new HibernateTemplate(factory);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void write(final Event 
event) {
        template.execute(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // saveOrUpdate inserts a new event or updates one that is already persisted, so
                // the same event can be written again after it changes.
                session.saveOrUpdate(event);
                return null;
            }
        });
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void write(final Receipt receipt) {
        template.execute(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Follows the same saveOrUpdate rule as events, so a receipt can be written again
                // after it changes.
                session.saveOrUpdate(receipt);
                return null;
            }
        });
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void write(final Sale sale) {
        template.execute(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Sales are written the same way, one sale per call and one transaction per sale.
                session.saveOrUpdate(sale);
                return null;
            }
        });
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void write(final Cashier cashier) {
        template.execute(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Uses save rather than saveOrUpdate: it assigns an identifier and inserts, so it
                // is not the call for changing a cashier that is already stored.
                session.save(cashier);
                return null;
            }
        });
    }



    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void write(final Payment payment) {
        template.execute(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Like cashiers, payments go through save, the insert path, rather than
                // saveOrUpdate.
                session.save(payment);
                return null;
            }
        });
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void trimDatabase() {
         template.execute(new HibernateCallback() {
             @Override
             public Object doInHibernate(Session session) throws HibernateException, SQLException {
                 Calendar cal = Calendar.getInstance();
                 // With hiWater 30 on the 31st of a month, the cutoff falls on the 1st at the same
                 // clock time; the le restrictions below make the cutoff inclusive.
                 cal.add(Calendar.DAY_OF_YEAR, -1 * hiWater);
                 Date hiWaterDate = cal.getTime();

                 List objs;
                 Criteria criteria;
                 // Fetches at most 10 events per round and repeats until a query finds none, so
                 // the loop ends only once each batch's deletes are visible to the next query.
                 do {
                     criteria = session.createCriteria(EventImpl.class);
                     criteria.add(Restrictions.le("time", hiWaterDate));
                     criteria.setMaxResults(10);

                     objs = criteria.list();
                     for (Object o : objs) {
                         try {
                             session.delete(o);
                         } catch (Exception e) {
                             throw new HibernateException("Could not delete " + o, e);
                         }
                     }
                 } while (objs != null && !objs.isEmpty());

                 // Receipts go second, selected by startTime against the same cutoff and removed
                 // in the same batches of 10.
                 do {
                     criteria = session.createCriteria(ReceiptImpl.class);
                     criteria.add(Restrictions.le("startTime", hiWaterDate));
                     criteria.setMaxResults(10);

                     objs = criteria.list();
                     for (Object o : objs) {
                         try {
                             session.delete(o);
                         } catch (Exception e) {
                             throw new HibernateException("Could not delete " + o, e);
                         }
                     }
                 } while (objs != null && !objs.isEmpty());


                 // Sales go last, selected by regTime; every round here and above runs inside the
                 // single new transaction opened for trimDatabase, so all deletes commit together.
                 do {
                     criteria = session.createCriteria(SaleImpl.class);
                     criteria.add(Restrictions.le("regTime", hiWaterDate));
                     criteria.setMaxResults(10);

                     objs = criteria.list();
                     for (Object o : objs) {
                         try {
                             session.delete(o);
                         } catch (Exception e) {
                             throw new HibernateException("Could not delete " + o, e);
                         }
                     }
                 } while (objs != null && !objs.isEmpty());

                 return null;
             }
         });

    }
}
