/*
 * Keeps one process-wide SoundPool preloaded with the app's sound effects, keyed by raw resource
 * id. getInstance(Context) creates the player when none exists or the previous one was released,
 * while getInstance() returns whatever exists, possibly null. release frees the pool and marks the
 * instance for replacement. playSound looks up the pool id for a resource and plays it at the
 * current music-stream volume.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evtabex.bicycle.R;

import java.util.HashMap;

public final class SoundPlayer {
	private static SoundPlayer instance = null;

	private Context context;
	private SoundPool soundPool;
	private HashMap soundIds;
	private int volume;
	private boolean released = false;

	// 构造器
	private SoundPlayer(final Context context) {
		this.context = context;
		// At most one stream plays at a time.
		this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		if (this.soundPool == null)
			throw new NullPointerException();

		this.soundIds = new HashMap();

		// 私聊界面声音
		loadSound(R.raw.ms);

		// 接收信息
		loadSound(R.raw.ms_get);
		// 发送信息
		loadSound(R.raw.ms_send);

		// 用户开始录制语音
		loadSound(R.raw.ms_voice_actived);

		// 聊天界面 暂停语音播放
		loadSound(R.raw.ms_voice_played);

		// 聊天界面 停止语音播放
		loadSound(R.raw.ms_voice_stoped);

		// 语音播放结束
		loadSound(R.raw.playend);

		// 倒数计数第一阶段
		loadSound(R.raw.count1);
		// 倒数计数第二阶段
		loadSound(R.raw.count2);
		// 倒数计数第三阶段
		loadSound(R.raw.count3);
		// 倒数计数第四阶段
		loadSound(R.raw.count4);
		// 倒数计数第五阶段
		loadSound(R.raw.count5);
		// 跑步过程中 收到poi提示
		loadSound(R.raw.poi);
		// 跑步开始
		loadSound(R.raw.start);
		// 骑行暂停
		loadSound(R.raw.time_paused);

		// 骑行继续
		loadSound(R.raw.time_resumed);

		// 目标完成
		loadSound(R.raw.goal_complete);

		// 强度提醒语音：高
		loadSound(R.raw.intensity_high);

		// 强度提醒语音：低
		loadSound(R.raw.intensity_low);

		// 强度提醒语音：中
		loadSound(R.raw.intensity_medium);

		// GPS信号不稳定
		loadSound(R.raw.gps_signal_lost);

		// GPS信号恢复稳定
		loadSound(R.raw.gps_signal_restored);
	}

	public static SoundPlayer getInstance() {
		return instance;
	}

	// 实例不存在或已释放时创建新的SoundPlayer
	public static SoundPlayer getInstance(Context context) {
		// A NullPointerException during construction leaves instance null, so callers must check
		// the result.
		try {
			if (instance == null || instance.released)
				instance = new SoundPlayer(context);

		} catch (NullPointerException e) {
			e.toString();
			instance = null;
		}
		return instance;
	}

	private void loadSound(final int resId) {
		int id = this.soundPool.load(this.context, resId, 1);
		// Maps the resource id to the pool's sound id so that playSound can take resource ids.
		this.soundIds.put(resId, id);
		this.soundPool.setLoop(id, 1);
	}

	/**
	 * 播放音效
	 */
	public final void playSound(final int resId) {

		String message = "Playing: " + resId;
		try {
			// The volume is read again on each call, so a change by the user applies to the next
			// sound.
			this.volume = ((AudioManager) this.context
					.getSystemService(Context.AUDIO_SERVICE))
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			// An unregistered resource id makes this unboxing throw; the catch below swallows it
			// and nothing plays.
			int soundId = (Integer) this.soundIds.get(resId);

			// 设置播放次数
			this.soundPool.setLoop(soundId, 1);
			this.soundPool.play(soundId, this.volume, this.volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * After release the pool cannot be used; getInstance(Context) then builds a new player.
	 */
	public final void release() {
		released = true;
		this.soundPool.release();
	}

}
