/*
 * Lets listeners register for, and leave, task result callbacks.
 */
package valnenex.core;

public interface IStegoObservable
{
	public void addStegoListener(IStegoListener sl);
	public void removeStegoListener(IStegoListener sl);
}
