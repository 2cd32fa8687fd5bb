/*
 * Runs the game logic of a side-scrolling shooter as static shared state, driven by wm_timer,
 * which calls nextFrame once per elapsed frame while a run is in play. Each frame moves the player
 * by angle and speed, then updates missiles, bombs, enemies, cannon shells and capsules held in
 * fixed-size slot arrays, where an X of 0 marks a free slot. keyDown and keyUp set the steering
 * flags and move between the title, play and game-over states. start resets a run, and GameOver
 * ends it and saves the records through saveGame. boot must run before start, because start clears
 * arrays that boot allocates.
 */
package jp.calberia.free.ksh3;

import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.nstu.TUBtn;
import jp.calberia.free.nstu.TUJLib;
import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tudj.DJLib;
import jp.calberia.free.tudj.FastMath;

public class Core {
	/**
	 * Values used here are 0 until the first timer tick sets 1, then 2 for the title, 4 in play
	 * and 5 after game over.
	 */
	public static int s_iState;		// 状態
	public static int m_iFrame;		// 経過フレーム
	/**
	 * Reduced by the frame count on every tick; GameOver sets it to 60, and a key returns to the
	 * title only after it drops below 0.
	 */
	public static int m_iWait;		// ウエイト

	/**
	 * 0 means released, 1 means just pressed and 2 means held; nextFrame raises 1 to 2 at its end,
	 * so capsules cycle only once per press.
	 */
	public static int s_iUp;			// 上
	public static int s_iDown;		// 下
	public static boolean s_bPause;	// ポーズ
	
	/**
	 * Start time in milliseconds of a benchmark run; 0 means normal play.
	 */
	public static long m_lBench;		// ベンチ
	public static int m_iBenchArea;	// ベンチエリア
	public static int m_iBenchScore;	// ベンチスコア
	
	/**
	 * Bound passed to TULib.RND_get for enemy spawning; it drops by one each frame and is reset
	 * after a spawn succeeds.
	 */
	public static int m_iEnApCnt;		// 敵出カウンタ
	public static int m_iEnemyT[];		// 敵タイプ
	public static float m_fEnemyZ[];	// 敵Z
	public static float m_fEnemyX[];	// 敵X
	public static float m_fEnemyA[];	// 敵A
	public static float m_fEnemyS[];	// 敵S
	/**
	 * Frames left before the enemy next tries to fire.
	 */
	public static int m_iEnemyC[];	// 敵カウンター

	public static int m_iCapsuleCnt;	// カプセルカウンタ

	public static int m_iScore;		// スコア
	public static int m_iHiScore;		// ハイスコア
	public static TUText[] s_tutScore;	// スコア
	public static TUText[] s_tutBench;	// ベンチ

	public static float m_fSpeed;		// 自機スピード
	public static float m_fAngle;		// 自機アングル
	public static float m_fX;			// 自機Ｘ
	public static float m_fZ;			// 自機Ｚ
	public static float[] m_fMissileZ;	// ミサイルＺ
	public static float[] m_fMissileX;	// ミサイルＸ
	public static float[] m_fMissileA;	// ミサイルＡ
	public static float[] m_fMissileS;	// ミサイルＳ
	/**
	 * Frames between missile shots; a type 1 capsule lowers it.
	 */
	public static int m_iMissileCnt;	// ミサイルカウンタ
	public static int m_iMissileWait;	// ミサイルウェイト
	public static int m_iMissileSpd;	// ミサイルスピード
	public static float[] m_fCannonZ;	// 砲弾Ｚ
	public static float[] m_fCannonX;	// 砲弾Ｘ
	public static float[] m_fCannonA;	// 砲弾アングル
	public static int[] m_iCannonS;	// 砲弾スピード
	public static int[] m_iCannonF;	// 砲弾寿命
	public static boolean s_bBarrier;	// バリアー
	public static int[] m_iCapsuleT;		// カプセルタイプ
	public static float[] m_fCapsuleZ;	// カプセルＺ
	public static float[] m_fCapsuleX;	// カプセルＸ
	public static float[] s_fBombZ;	// 爆弾Ｚ
	public static float[] s_fBombX;	// 爆弾Ｘ
	public static float[] s_fBombVZ;	// 爆弾Ｚ速度
	public static float[] s_fBombVX;	// 爆弾スピード
	/**
	 * Number of bomb slots in use, from 0 up to the array size of 12.
	 */
	public static int s_iBomb;		// 爆弾数

	public static TUBtn s_tubUp;
	public static TUBtn s_tubDown;
	
// ▼関数リスト▼
	public static void boot() {
		// 設定ロード
		loadGame();
		
		// 配列の確定
		m_iEnemyT = new int[8];
		// These sizes match the slot counts hard-coded in the loops: 8 enemies, 12 missiles, 32
		// shells, 4 capsules and 12 bombs.
		m_fEnemyZ = new float[8];
		m_fEnemyX = new float[8];
		m_fEnemyA = new float[8];
		m_fEnemyS = new float[8];
		m_iEnemyC = new int[8];
		m_fMissileZ = new float[12];
		m_fMissileX = new float[12];
		m_fMissileA = new float[12];
		m_fMissileS = new float[12];
		m_fCannonZ = new float[32];
		m_fCannonX = new float[32];
		m_fCannonA = new float[32];
		m_iCannonS = new int[32];
		m_iCannonF = new int[32];
		m_iCapsuleT = new int[4];
		m_fCapsuleZ = new float[4];
		m_fCapsuleX = new float[4];
		s_fBombZ = new float[12];
		s_fBombX = new float[12];
		s_fBombVZ = new float[12];
		s_fBombVX = new float[12];
	}
	/**
	 * For example, Z 300 gives 700, Z 800 gives 1600 and Z 1000 gives 1900.
	 */
	public static float getPV() {
		// m_fZ*2 を 700～1900 に収める
		float pv = (1900.0f < m_fZ*2) ? 1900.0f : m_fZ*2;
		return (700.0f > pv) ? 700.0f : pv;
	}

	// 次のフレーム
	public static boolean nextFrame() {
		// Returns false when GameOver ended the run during this frame, which stops the catch-up
		// loop in wm_timer; the score gains 1 every 16th frame in play and every frame in
		// benchmark.
		final float FASTDIV = 1.0f/64.0f;
		float f;
		int i,j;
		
		// 加点
		if((((m_iFrame++)&0xF) == 0) || (m_lBench != 0)) { addScore(1); }
		
		// フラグ
		boolean bUp = (s_iUp != 0);
		boolean bDown = (s_iDown != 0);

		// 自機操作
		if(m_lBench == 0){
			// Steering is off in benchmark; each held key moves the angle by 1 per frame, within
			// -60..60.
			if(bUp && (m_fAngle > -60)) { m_fAngle--; }
			if(bDown && (m_fAngle < 60)) { m_fAngle++; }
		}
		// 自機移動
		m_fSpeed += 0.125f;
		// Speed grows by 0.125 each frame; at the normal start speed of 200 and angle 0, X
		// advances 200/64 = 3.125 per frame.
		m_fX += FastMath.cos(m_fAngle) * m_fSpeed * FASTDIV;
		m_fZ -= FastMath.sin(m_fAngle) * m_fSpeed * FASTDIV;
		// ＧＡＭＥ　ＯＶＥＲ
		if((m_fZ < 0) || (m_fZ > 2200)) { GameOver();return false; }
		
		// ショット
		if(--m_iMissileWait <= 0) { shotMissile(); }
		// Each frame this launches a bomb into the first free slot among the first s_iBomb slots.
		shotBomb();
		
		// ミサイル処理
		for(i=0;i<12;i++){
			if(m_fMissileX[i] != 0){
				m_fMissileX[i] += FastMath.cos(m_fMissileA[i]) * m_fMissileS[i] * FASTDIV;
				m_fMissileZ[i] -= FastMath.sin(m_fMissileA[i]) * m_fMissileS[i] * FASTDIV;
				// Missiles are freed outside Z -100..2220 or when more than 1920 ahead of the
				// player.
				if((m_fMissileZ[i] < -100) || (m_fMissileZ[i] > 2220) || (m_fMissileX[i] > m_fX + 1920)) {
					// After erasing, the hit test below still runs for this slot, now with X 0.
					eraseMissile(i);
				}
				// 命中判定
				for(j=0;j<8;j++){
					if(m_fEnemyX[j] != 0){
						switch(m_iEnemyT[j]){
							// The hit test is a Manhattan distance under 70, measured from the
							// enemy position for type 0.
							case 0:
								f = FastMath.abs(m_fMissileZ[i] - m_fEnemyZ[j]);
								f += FastMath.abs(m_fMissileX[i] - m_fEnemyX[j]);
								if(f < 70){
									defeatEnemy(i,j);
									eraseMissile(i);
								}
								break;
							case 1:
							case 2:
							default:
								// Other types are hit at a point offset by 30 in Z.
								f = FastMath.abs(m_fMissileZ[i] - (m_fEnemyZ[j]+30));
								f += FastMath.abs(m_fMissileX[i] - m_fEnemyX[j]);
								if(f < 70){
									defeatEnemy(i,j);
									eraseMissile(i);
								}
								break;
						}
					}
				}
			}
		}
		
		// 爆弾処理
		for(i=0;i<s_iBomb;i++){
			if(s_fBombX[i] != 0){
				s_fBombX[i] += s_fBombVX[i];
				s_fBombZ[i] -= s_fBombVZ[i];
				// VZ grows by 0.1 each frame, so the Z step gets longer and the bomb falls in an
				// arc.
				s_fBombVZ[i] += 0.1f;
				if((s_fBombZ[i] < -100) || (s_fBombX[i] > m_fX + 1920)) {
					eraseBomb(i);
				}
				// 命中判定
				for(j=0;j<8;j++){
					if(m_fEnemyX[j] != 0){
						switch(m_iEnemyT[j]){
							case 0:
								f = FastMath.abs(s_fBombZ[i] - m_fEnemyZ[j]);
								f += FastMath.abs(s_fBombX[i] - m_fEnemyX[j]);
								if(f < 70){
									defeatEnemy(i,j);
									eraseBomb(i);
								}
								break;
							case 1:
							case 2:
							default:
								f = FastMath.abs(s_fBombZ[i] - (m_fEnemyZ[j]+30));
								f += FastMath.abs(s_fBombX[i] - m_fEnemyX[j]);
								// Bombs hit non-type-0 enemies within 150, a wider area than the
								// missiles get.
								if(f < 150){
									defeatEnemy(i,j);
									eraseBomb(i);
								}
								break;
						}
					}
				}
			}
		}
		
		// 敵出現
		if(TULib.RND_get(m_iEnApCnt--) == 0) {
			// After a spawn the bound becomes 300 minus speed/4, with a floor of 5: speed 200
			// gives 250, while speed 2000 gives -200 and so 5.
			if(appearEnemy()) { m_iEnApCnt = (5 > 300-(int)(m_fSpeed/4)) ? 5 : 300-(int)(m_fSpeed/4); }
		}
		
		// 敵処理
		for(i=0;i<8;i++){
			if(m_fEnemyX[i] != 0){
				switch(m_iEnemyT[i]){
					case 1:
						// Type 1 switches between parked (A 180) and driving forward by 15 X per
						// frame (A 0); the random bounds depend on its distance to the player,
						// getPV and speed.
						if(m_fEnemyA[i] == 0){
							if(TULib.RND_get((int)(m_fX - m_fEnemyX[i] + getPV() - 100)) == 0) { m_fEnemyA[i] = 180; }
						} else {
							if(TULib.RND_get((int)(m_fEnemyX[i] - m_fX + 200 - m_fSpeed)) == 0) { m_fEnemyA[i] = 0; }
						}
						if(m_fEnemyA[i] == 0) { m_fEnemyX[i] += 15; }
						break;
					case 0:
					case 2:
					default:
						// For type 0 with A 0 and S 100, X drops by 100/64 = 1.5625 per frame; Z
						// drifts by sin(A)*S/16.
						m_fEnemyX[i] -= FastMath.cos(m_fEnemyA[i]) * m_fEnemyS[i] * FASTDIV;
						m_fEnemyZ[i] += FastMath.sin(m_fEnemyA[i]) * m_fEnemyS[i]/16;
						break;
				}
				// Enemies more than 200 behind the player are freed; otherwise, once the counter
				// passes below 0, the enemy tries to fire, and it reloads 150 frames only if a
				// shot was actually made.
				if(m_fEnemyX[i] < m_fX - 200) { m_fEnemyX[i] = 0; }
				else if(m_iEnemyC[i]-- < 0) { if(shotCannon(i)){ m_iEnemyC[i] = 150; } }
			}
		}
		
		// 砲弾処理
		for(i=0;i<32;i++){
			if(m_fCannonX[i] != 0){
				// Shell movement is speed times the angle's cos and sin, not scaled by FASTDIV.
				m_fCannonX[i] += (m_iCannonS[i] * FastMath.cos(m_fCannonA[i]));
				m_fCannonZ[i] -= (m_iCannonS[i] * FastMath.sin(m_fCannonA[i]));
				m_iCannonF[i]--;
				// Shells are freed outside Z 0..2220, more than 2000 ahead, more than 200 behind,
				// or after their 180-frame life ends.
				if(m_fCannonZ[i] < 0
				|| m_fCannonZ[i] > 2220
				|| m_fCannonX[i] > m_fX + 2000
				|| m_fCannonX[i] < m_fX - 200
				|| m_iCannonF[i] < 0){
					eraseCannon(i);
				}
				// The distance uses doubled Z plus X and must be under 30; it is skipped in
				// benchmark, and a barrier absorbs one hit.
				if(m_lBench == 0
				&& (FastMath.abs(m_fCannonZ[i] - m_fZ)*2+FastMath.abs(m_fCannonX[i] - m_fX)) < 30){
					if(!s_bBarrier){ GameOver();return false; }
					else { s_bBarrier = false; eraseCannon(i); }
				}
			}
		}
		
		// カプセル処理
		for(i=0;i<4;i++){
			if(m_fCapsuleX[i] != 0){
				if(FastMath.abs(m_fZ - m_fCapsuleZ[i])+FastMath.abs(m_fX - m_fCapsuleX[i]) < 120){
					switch(m_iCapsuleT[i]){
						case 0:	// バリアー
							if(!s_bBarrier) { s_bBarrier = true; }
							else { addScore(2000); }
							break;
						case 1: // ミサイル追加
							// For example, a count of 40 becomes 40 - 41/3 = 27; a count of 2
							// becomes 1, and at 1 the capsule gives points instead.
							if(m_iMissileCnt > 1) { m_iMissileCnt -= (m_iMissileCnt+1)/3; }
							else { addScore(2000); }
							break;
						case 2:	// ミサイル速度
							// Each pickup adds a third of the speed, e.g. 700, then 933, then
							// 1244, until the speed reaches 4000 or more.
							if(m_iMissileSpd < 4000) { m_iMissileSpd += (m_iMissileSpd/3); }
							else { addScore(2000); }
							break;
						case 3: // 爆弾
							if(s_iBomb < 12) { s_iBomb++; }
							else { addScore(2000); }
							break;
						default:break;
					}
					m_fCapsuleX[i] = 0;
				}
				m_fCapsuleX[i] += 2;
				if(m_fCapsuleX[i] < m_fX - 200) { m_fCapsuleX[i] = 0; }
				// A fresh Up press cycles every capsule on screen forward through types 0..3, and
				// Down cycles them backward.
				if(s_iUp == 1){ m_iCapsuleT[i] = (m_iCapsuleT[i] + 1)%4; }
				if(s_iDown == 1){ m_iCapsuleT[i] = (m_iCapsuleT[i] + 3)%4; }
			}
		}
		
		if(s_iUp == 1){ s_iUp++; }
		if(s_iDown == 1){ s_iDown++; }
		return true;
	}
	
	// スコア加算
	public static void addScore(int sc) {
		// In benchmark only the per-frame 1-point gains count, and the high score is left
		// unchanged; s_tutScore needs entries 1 and 3 before any score is added.
		if((m_lBench != 0) && (sc != 1)) { return; }
		m_iScore += sc;
		if(m_lBench == 0) { m_iHiScore = (m_iHiScore > m_iScore) ? m_iHiScore : m_iScore; }
		s_tutScore[1].setIntToStringZ(m_iScore, 8);
		s_tutScore[3].setIntToStringZ(m_iHiScore, 8);
	}
	
	// カプセル出現
	public static boolean appearCapsule(int e) {
		int i;
		// Uses the first free capsule slot and returns false when all 4 are taken.
		for(i=0;i<4;i++){ if(m_fCapsuleX[i] == 0) { break; }}
		if(i == 4){ return false; }
		m_iCapsuleT[i] = TULib.RND_get(4);
		m_fCapsuleZ[i] = m_fEnemyZ[e];
		m_fCapsuleX[i] = m_fEnemyX[e];
		// Type 1 is hit 30 higher in Z, so the capsule is placed there.
		if(m_iEnemyT[e] == 1) { m_fCapsuleZ[i] += 30; }
		return true;
	}
	
	// 敵出現
	public static boolean appearEnemy() {
		int i;
		for(i=0;i<8;i++){ if(m_fEnemyX[i] == 0) { break; }}
		if(i == 8){ return false; }
		
		// Slot 0 always gets type 0.
		int t = (i == 0) ? 0 : TULib.RND_get(3);
		m_iEnemyT[i] = t;
		m_fEnemyX[i] = m_fX + 1920;
		// With a counter of 1, the first attempt to fire comes on the third enemy update, counting
		// the spawn frame as the first.
		m_iEnemyC[i] = 1;
		
		if(t == 0) {
			m_fEnemyZ[i] = 300 + TULib.RND_get(1200);
			m_fEnemyA[i] = TULib.RND_get(21) - 10;
			m_fEnemyS[i] = 100;
		} else if(t == 1) {
			m_fEnemyZ[i] = 0;
			m_fEnemyA[i] = 180;
			m_fEnemyS[i] = 800;
		} else {
			m_fEnemyZ[i] = 1000 + TULib.RND_get(800);
			m_fEnemyA[i] = TULib.RND_get(11) - 5;
			m_fEnemyS[i] = 200;
		}
		return true;
	}
	
	// 敵撃退
	public static void defeatEnemy(int m, int e) {
		// The bound drops with each kill and resets to 5 only when a capsule actually appears.
		if(TULib.RND_get(m_iCapsuleCnt--) == 0) {
			if(appearCapsule(e)) { m_iCapsuleCnt = 5; }
		}
		m_fEnemyX[e] = 0;
		addScore(100);
	}
	
	// 砲弾消滅
	public static void eraseCannon(int n){ m_fCannonX[n] = 0; }
	// ミサイル消滅
	public static void eraseMissile(int n){ m_fMissileX[n] = 0; }
	// 爆弾消滅
	public static void eraseBomb(int n){ s_fBombX[n] = 0; }
	
	// ＧＡＭＥ　ＯＶＥＲ
	public static void GameOver(){
		// State 5 waits 60 ticks before a key can return to the title.
		s_iState = 5;
		m_iWait = 60;
		ActivityEx.setBenchMark(false);
		saveGame();
	}

	
	// キー　ＤＯＷＮ
	public static void keyDown(int keyCode){
		// 上下
		if(keyCode == KeyEvent.KEYCODE_DPAD_UP) { s_iUp = 1; }
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { s_iDown = 1; }
		// ＳＴＡＲＴ
		if(s_iState == 2) { start(0); }
		// In the title any key starts a normal run; after game over, a key returns to the title
		// once the wait has passed.
		if((s_iState == 5) && (m_iWait < 0)) { title(); }
	}
	
	// キー　ＵＰ
	public static void keyUp(int keyCode){
		// 上下
		if(keyCode == KeyEvent.KEYCODE_DPAD_UP) { s_iUp = 0; }
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { s_iDown = 0; }
	}
	
	// ＧＡＭＥ　ＬＯＡＤ
	public static boolean loadGame() {
		// The layout is a flag byte followed by the high score, bench area and bench score; a flag
		// of 0 leaves the fields unchanged, and an IOException partway through can leave only some
		// of them loaded.
		try(DataInputStream dis = TUJLib.openDataInputStreamScratchPad(0)){
			if(dis.readByte() == 0) { return false; }
			m_iHiScore = dis.readInt();
			m_iBenchArea = dis.readInt();
			m_iBenchScore = dis.readInt();
		} catch(IOException e) { return false; }
		return true;
	}
	
	// ＧＡＭＥ　ＳＡＶＥ
	public static void saveGame() {
		try(DataOutputStream dos = TUJLib.openDataOutputStreamScratchPad(0)){
			// Writes flag 1 so that loadGame accepts the record; write errors are ignored.
			dos.writeByte(1);
			dos.writeInt(m_iHiScore);
			dos.writeInt(m_iBenchArea);
			dos.writeInt(m_iBenchScore);
		} catch(IOException e) { }
	}
	
	// 砲弾発射
	public static boolean shotCannon(int e){
		int i;
		for(i=0;i<32;i++){ if(m_fCannonX[i] == 0) { break; } }
		if(i == 32){return false;}
		float vx = m_fX - m_fEnemyX[e];
		float vy = m_fEnemyZ[e] - m_fZ;
		// No shell is fired when the player is within a Manhattan distance of 500.
		if(FastMath.abs(vx)+FastMath.abs(vy) < 500){ return false; }
		
		if(m_iEnemyT[e] == 0){
			m_iCannonS[i] = 10;
		} else if(m_iEnemyT[e] == 1){
			// Type 1 aims ahead by |vy|*speed/1024, and its shell speed is speed/48, e.g. 41 at
			// speed 2000.
			vx += FastMath.abs(vy)*m_fSpeed/1024.0f;
			m_iCannonS[i] = (int)(m_fSpeed/48.0f);
		} else {
			m_iCannonS[i] = 15;
		}
		m_fCannonA[i] = DJLib.getAngle(vx, vy);

		m_fCannonX[i] = m_fEnemyX[e];
		m_fCannonZ[i] = m_fEnemyZ[e];
		m_iCannonF[i] = 180;
		return true;
	}
	
	// ミサイル発射
	public static void shotMissile(){
		int i;
		for(i=0;i<12;i++){ if(m_fMissileX[i] == 0) { break; } }
		if(i == 12){return;}
		
		// The missile appears 50 units ahead along the player's angle.
		m_fMissileX[i] = m_fX + FastMath.cos(m_fAngle)*50;
		m_fMissileZ[i] = m_fZ - FastMath.sin(m_fAngle)*50;
		m_fMissileA[i] = m_fAngle;
		m_fMissileS[i] = m_fSpeed + m_iMissileSpd;
		// The wait is reset only when a slot was found, so with every slot busy a shot is tried
		// again on each frame.
		m_iMissileWait = m_iMissileCnt;
	}
	
	// 爆弾投下
	public static void shotBomb(){
		int i;
		for(i=0;i<s_iBomb;i++){ if(s_fBombX[i] == 0) { break; } }
		// With s_iBomb at 0 this returns at once, so no bombs are dropped.
		if(i == s_iBomb){return;}
		
		s_fBombX[i] = m_fX;
		s_fBombZ[i] = m_fZ - 20;
		s_fBombVX[i] = (m_fSpeed/70.0f)+5;
		s_fBombVZ[i] = FastMath.sin(m_fAngle)*15 + 2;
	}
	
	// ＳＴＡＲＴ
	public static void start(int ba) {
		// A nonzero area starts a benchmark with full power, 12 bombs and TULib's random fields
		// reset to 0.
		if(ba != 0){
			m_iBenchArea = ba;
			TULib.RND_type = 0;
			TULib.RND_count = 0;
			m_lBench = System.currentTimeMillis();
			m_fSpeed = 2000;
			m_iMissileWait = 2;
			m_iMissileCnt = 2;
			m_iMissileSpd = 4000;
			s_iBomb = 12;
			ActivityEx.setBenchMark(true);
		} else{
			m_lBench = 0;
			m_fSpeed = 200;
			m_iMissileWait = 40;
			m_iMissileCnt = 40;
			m_iMissileSpd = 700;
			s_iBomb = 0;
		}
		m_fAngle = 0;
		m_iFrame = 0;
		m_iScore = 0;
		m_iEnApCnt = 0;
		m_fX = 1;
		m_fZ = 1000;
		m_iCapsuleCnt = 5;
		s_bBarrier = false;
		
		for(int i=0;i<12;i++){ m_fMissileX[i] = 0; }
		for(int i=0;i<32;i++){ m_fCannonX[i] = 0; }
		for(int i=0;i<8;i++){ m_fEnemyX[i] = 0; }
		for(int i=0;i<4;i++){ m_fCapsuleX[i] = 0; }
		
		s_iState = 4;
	}

	// タイトル
	public static void title(){
		s_iUp = 0;
		s_iDown = 0;
		s_bPause = false;
		s_iState = 2;
		ActivityEx.setBenchMark(false);
	}
	
	//  wm_timer
	public static void wm_timer(int af) {
		// 最初
		if(s_iState == 0){ s_iState = 1; }
		// af is the number of frames that elapsed; in the title each tick increments
		// TULib.RND_count.
		m_iWait -= af;

		// タイトル
		if(s_iState == 2) { TULib.RND_count++; }
		// ゲーム中
		else if(s_bPause) {}
		else if(m_lBench == 0) {
			if(s_iState == 4) {
				// Runs af frames and stops early if one of them ends the run.
				while((af-- > 0) && nextFrame()){}
			}
		} else {
			// A benchmark advances only one frame per tick, and only when TUBase.s_bRepaint is
			// false; after 5000 ms it keeps the best bench score and ends.
			if(!TUBase.s_bRepaint) { nextFrame(); }
			if(System.currentTimeMillis() - m_lBench >= 5000){
				m_iBenchScore = (m_iBenchScore > m_iScore) ? m_iBenchScore : m_iScore;
				s_tutBench[1].setIntToStringZ(m_iBenchScore, 3);
				GameOver();
				m_lBench = 0;
			}
		}
	}
}
