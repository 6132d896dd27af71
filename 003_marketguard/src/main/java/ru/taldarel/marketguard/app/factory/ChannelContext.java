/*
 * Binds one channel config to the cell hosting it: the constructor starts the channel's Spring
 * context in that cell, and close stops and removes that context by the config's id.
 */
package ru.taldarel.marketguard.app.factory;

public class ChannelContext {

    private ChannelConfig cfg;
    private ConfigurationCell cell;

    public ChannelContext(ConfigurationCell cell, ChannelConfig cfg) {
        this.cfg = cfg;
        this.cell = cell;
        cell.addChannel(this.cfg);
    }

    public ChannelConfig getConfig() {
        return cfg;
    }

    public ConfigurationCell getCell() {
        return cell;
    }

    public void close() {
        this.cell.removeChannel(cfg.getId());
    }
}
