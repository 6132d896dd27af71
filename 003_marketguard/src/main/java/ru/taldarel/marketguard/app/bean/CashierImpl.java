/*
 * A cashier as stored in the log: a generated id and the name the register reports.
 */
package ru.taldarel.marketguard.app.bean;

import ru.taldarel.marketguard.bean.Cashier;

/**
 * Кассир
 */
public class CashierImpl implements Cashier, Cloneable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
