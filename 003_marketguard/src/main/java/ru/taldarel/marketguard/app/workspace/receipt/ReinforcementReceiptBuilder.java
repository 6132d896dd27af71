package ru.taldarel.marketguard.app.workspace.receipt;

/**
 * Строитель чека по внесению денежных средств
 * 
 */
public interface ReinforcementReceiptBuilder {

}
