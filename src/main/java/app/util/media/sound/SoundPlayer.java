package app.util.media.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short sounds loaded from raw resources, each under an id of the caller's choosing.
 */
public final class SoundPlayer
{
	/**
	 * Used for every load, so it must stay valid until release.
	 */
	private Context context;
	private SoundPool pool = new SoundPool.Builder().build();
	/**
	 * The caller's ids to the pool's sound ids.
	 */
	private SparseIntArray sounds = new SparseIntArray();


	public SoundPlayer(Context context)
	{
		this.context = context;
	}

	public void load(int id, int rawResId)
	{
		// Loading runs in the background, so a play right after may not sound yet. Loading under
		// the same id again replaces the mapping.
		this.sounds.put(id, this.pool.load(this.context, rawResId, 1));
	}

	/**
	 * A looping sound plays until release.
	 */
	public void play(int id, boolean loop)
	{
		// An id never loaded maps to 0. A loop count of -1 repeats until stopped or released, and
		// 0 plays once.
		this.pool.play(this.sounds.get(id), 1, 1, 1, loop ? -1 : 0, 1);
	}

	public void release()
	{
		this.pool.release();
	}
}
