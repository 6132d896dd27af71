/*
 * Spring factory bean that starts a device driver for one channel. The setters collect the
 * protocol name and the driver properties; afterPropertiesSet picks the first Driver provider
 * found through ServiceLoader whose protocol name matches ignoring case, and calls spawn with the
 * application context and those properties. destroy later calls drop with the same properties
 * object.
 */
package ru.taldarel.marketguard.app.factory;

import java.util.Iterator;
import java.util.Properties;
import java.util.ServiceLoader;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import ru.taldarel.marketguard.device.Driver;
import ru.taldarel.marketguard.device.UnsupportedProtocolException;

public class ChannelFactoryBean implements FactoryBean, ApplicationContextAware, InitializingBean, DisposableBean {

    private ApplicationContext applicationContext;
    private Driver driver;
    private Properties props;
    private String protocol;

    public ChannelFactoryBean() {
        props = new Properties();
    }

    /**
     * Stored under the connection.string key that spawn and drop both receive.
     */
    public void setConnectionString(String connectionString) {
        props.put("connection.string", connectionString);
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Kept as given, a string, under use.source.time.
     */
    public void setUseSourceTime(String useSourceTime) {
        props.put("use.source.time", useSourceTime);
    }

    @Override
    public Object getObject() throws Exception {
        return null;
    }

    @Override
    public Class getObjectType() {
        return null;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() throws Exception {

        // ServiceLoader finds the Driver implementations listed in META-INF/services on the
        // classpath; when several match, the first in provider order wins.
        Iterator<Driver> driverIterator = ServiceLoader.load(Driver.class).iterator();
        while (driverIterator.hasNext()) {
            Driver candidate = driverIterator.next();
            if(StringUtils.equalsIgnoreCase(candidate.getProtocolName(), protocol)) {
                driver = candidate;
                break;
            }
        }

        if (driver == null) {
            // Thrown out of afterPropertiesSet, this aborts creation of the bean and with it the
            // refresh of the context defining it.
            throw new UnsupportedProtocolException();
        }
        this.driver.spawn(applicationContext, props);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void destroy() throws Exception {
        // Relies on afterPropertiesSet having found a driver.
        driver.drop(props);
    }
}
