/*
 * Entry point that starts a Configurer and blocks until its worker thread ends.
 */
package ru.taldarel.marketguard.inapp;

public class Launcher {
	public static void main(String[] args) throws InterruptedException {
		Configurer c = new Configurer();
		c.init();
		c.join();
	}
}
