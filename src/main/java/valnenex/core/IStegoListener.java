/*
 * Callback for the result of each steganography task, or its exception.
 */
package valnenex.core;

public interface IStegoListener
{
	public void stego_computation_update(StegCore core, ValneNexEngine.TaskType type, Exception e);
}
