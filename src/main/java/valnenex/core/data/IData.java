/*
 * Payload that turns into bytes for embedding and can be rebuilt through an IDataManager.
 */
package valnenex.core.data;

import java.io.Serializable;

import valnenex.core.exception.RestoreException;

public interface IData extends Serializable
{
	public byte[] toByteArray();
	public void restore(IDataManager im) throws RestoreException;
}
