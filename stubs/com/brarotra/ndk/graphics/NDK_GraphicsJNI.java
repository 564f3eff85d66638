/*
 * Each wrapper call passes a pointer made by put(), a rising counter used as a key into one shared
 * concurrent table, and each accessor casts that entry to the state class it expects. The texture
 * table takes pointer 1 when the class loads. texture() creates an entry only on first request
 * with load set. For an atlas region, it first loads the region's drawable, so both share one
 * counter-made name. Sequential sprites change frames only inside Sprite_render. Particle systems
 * only count elapsed time against their duration, and many of their setters drop their arguments.
 */
package com.brarotra.ndk.graphics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.graphics.BitmapFactory;

import com.brarotra.framework.graphics.altas.AltasResource;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.ui.UIUtility;

/**
 * Stand-in, in plain Java, for the game's native sprite renderer library that the SWIG wrappers of
 * this package call. It draws nothing. It keeps what the game reads back: sprite positions and
 * sizes (from the atlas regions), frame animation, particle system lifetimes and texture names.
 * A pointer is a key of the object table; a texture name is a counter standing for a GL name.
 */
public class NDK_GraphicsJNI {
	private static class SpriteState {
		float x, y, angle, scale = 1, w, h, offsetX, offsetY;
		float[] color = { 1, 1, 1, 1 };
		int mappingType;
		int texId;
		/** left, top, frame width, frame height, frame count, drawable id */
		int[] region = { 0, 0, 0, 0, 1, 0 };
	}

	private static class SequenceState extends SpriteState {
		float changeTime = 0.1f, time;
		int frame;
		boolean loop, fold, backward, stop, frozen;

		void advance(float elapsedTime) {
			if (stop || frozen)
				return;
			for (time += elapsedTime; time >= changeTime; time -= changeTime) {
				int next = frame + (backward ? -1 : 1);
				if (next < 0 || next >= region[4]) {
					if (!loop) {
						stop = true;
						time = 0;
						return;
					}
					if (fold)
						backward = !backward;
					next = fold ? frame + (backward ? -1 : 1) : (backward ? region[4] - 1 : 0);
				}
				frame = Math.max(0, Math.min(region[4] - 1, next));
			}
		}
	}

	private static class ParticleState {
		float duration, time;
		boolean active;
	}

	private static class TextureState {
		int id, name, altasWidth;
	}

	private static final Map<Integer, Object> objects = new ConcurrentHashMap<Integer, Object>();
	private static int lastPtr, lastName;
	/** The TextureManager: texture pointers by resource id. */
	private static final Map<Integer, Integer> textures = new ConcurrentHashMap<Integer, Integer>();
	private static final int textureManager = put(textures);

	private static synchronized int put(Object o) {
		objects.put(++lastPtr, o);
		return lastPtr;
	}

	private static SpriteState sprite(int ptr) {
		return (SpriteState) objects.get(ptr);
	}

	private static SequenceState sequence(int ptr) {
		return (SequenceState) objects.get(ptr);
	}

	private static ParticleState particles(int ptr) {
		return (ParticleState) objects.get(ptr);
	}

	private static void delete(int ptr) {
		objects.remove(ptr);
	}

	/**
	 * An R.array id (0x7f07xxxx) is an atlas region; any other id is a whole R.drawable texture.
	 */
	private static int[] region(int id) {
		if ((id >>> 16) == 0x7f07) {
			AltasResource a = AltasTextureManager.getInstance().getAltasResource(id);
			return new int[] { a.getLeft(), a.getTop(), a.getWidth(), a.getHeight(), a.getFrameCount(), a.getTextureResourceId() };
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(UIUtility.getResources(), id, o);
		return new int[] { 0, 0, o.outWidth, o.outHeight, 1, id };
	}

	/**
	 * A region's texture shares the name of its atlas texture.
	 */
	private static synchronized int texture(int id, boolean load) {
		Integer ptr = textures.get(id);
		if (ptr == null && load) {
			TextureState t = new TextureState();
			t.id = id;
			int[] r = region(id);
			t.name = r[5] == id ? ++lastName : ((TextureState) objects.get(texture(r[5], true))).name;
			t.altasWidth = r[2];
			textures.put(id, ptr = put(t));
		}
		return ptr == null ? 0 : ptr;
	}

	// Sprite
	public static void delete_Sprite(int ptr) { delete(ptr); }
	public static void Sprite_render(int ptr, Sprite self, float elapsedTime) {
		if (sprite(ptr) instanceof SequenceState)
			sequence(ptr).advance(elapsedTime);
	}
	public static void Sprite_flush(boolean setBlendFunc) {}
	public static void Sprite_changeCapacity(int maxRectsCount) {}
	public static void Sprite_setPosition__SWIG_0(int ptr, Sprite self, float x, float y) { sprite(ptr).x = x; sprite(ptr).y = y; }
	public static void Sprite_setPosition__SWIG_1(int ptr, Sprite self, float x, float y, float angle) { Sprite_setPosition__SWIG_0(ptr, self, x, y); sprite(ptr).angle = angle; }
	public static void Sprite_setX(int ptr, Sprite self, float x) { sprite(ptr).x = x; }
	public static float Sprite_getX(int ptr, Sprite self) { return sprite(ptr).x; }
	public static void Sprite_setY(int ptr, Sprite self, float y) { sprite(ptr).y = y; }
	public static float Sprite_getY(int ptr, Sprite self) { return sprite(ptr).y; }
	public static void Sprite_setAngle(int ptr, Sprite self, float angle) { sprite(ptr).angle = angle; }
	public static float Sprite_getAngle(int ptr, Sprite self) { return sprite(ptr).angle; }
	public static void Sprite_move(int ptr, Sprite self, float dx, float dy) { sprite(ptr).x += dx; sprite(ptr).y += dy; }
	public static void Sprite_rotate(int ptr, Sprite self, float delta) { sprite(ptr).angle += delta; }
	public static void Sprite_setColor__SWIG_0(int ptr, Sprite self, float a) { sprite(ptr).color[3] = a; }
	public static void Sprite_setColor__SWIG_1(int ptr, Sprite self, float r, float g, float b) { Sprite_setColor__SWIG_2(ptr, self, r, g, b, sprite(ptr).color[3]); }
	public static void Sprite_setColor__SWIG_2(int ptr, Sprite self, float r, float g, float b, float a) { sprite(ptr).color = new float[] { r, g, b, a }; }
	public static void Sprite_setAlpha(int ptr, Sprite self, float a) { sprite(ptr).color[3] = a; }
	public static void Sprite_setScale(int ptr, Sprite self, float scale) { sprite(ptr).scale = scale; }
	public static float Sprite_getScale(int ptr, Sprite self) { return sprite(ptr).scale; }
	public static void Sprite_setOffset(int ptr, Sprite self, float x, float y) { sprite(ptr).offsetX = x; sprite(ptr).offsetY = y; }
	public static void Sprite_bindTexture(int ptr, Sprite self) {}
	public static void Sprite_setTexId(int ptr, Sprite self, int id) { sprite(ptr).texId = id; sprite(ptr).region = region(id); }
	public static void Sprite_mappingType_set(int ptr, Sprite self, int type) { sprite(ptr).mappingType = type; }
	public static int Sprite_mappingType_get(int ptr, Sprite self) { return sprite(ptr).mappingType; }
	public static int Sprite_NoInverse_get() { return 0; }
	public static int Sprite_InverseX_get() { return 1; }
	public static int Sprite_InverseY_get() { return 2; }

	// Sprite2D
	public static int new_Sprite2D__SWIG_0() { return put(new SpriteState()); }
	public static int new_Sprite2D__SWIG_1(float w, float h) { SpriteState o = new SpriteState(); o.w = w; o.h = h; return put(o); }
	public static void delete_Sprite2D(int ptr) { delete(ptr); }
	public static int Sprite2D_SWIGUpcast(int ptr) { return ptr; }
	public static void Sprite2D_setWidthConstrainProportion(int ptr, Sprite2D self, float w) { SpriteState o = sprite(ptr); o.w = w; o.h = w * o.region[3] / o.region[2]; }
	public static void Sprite2D_drawOES(int ptr, Sprite2D self) {}

	// SequentialSprite
	public static int new_SequentialSprite__SWIG_0() { return put(new SequenceState()); }
	public static int new_SequentialSprite__SWIG_1(float w, float h) { SequenceState o = new SequenceState(); o.w = w; o.h = h; return put(o); }
	public static void delete_SequentialSprite(int ptr) { delete(ptr); }
	public static int SequentialSprite_SWIGUpcast(int ptr) { return ptr; }
	public static void SequentialSprite_setChangeTime(int ptr, SequentialSprite self, float t) { sequence(ptr).changeTime = t; }
	public static void SequentialSprite_setLoop(int ptr, SequentialSprite self, boolean b) { sequence(ptr).loop = b; }
	public static void SequentialSprite_setFold(int ptr, SequentialSprite self, boolean b) { sequence(ptr).fold = b; }
	public static void SequentialSprite_setBackward(int ptr, SequentialSprite self, boolean b) { sequence(ptr).backward = b; }
	public static void SequentialSprite_setStop(int ptr, SequentialSprite self, boolean b) { sequence(ptr).stop = b; }
	public static void SequentialSprite_setFrozen(int ptr, SequentialSprite self, boolean b) { sequence(ptr).frozen = b; }
	public static void SequentialSprite_setCurrentFrame(int ptr, SequentialSprite self, int frame) { sequence(ptr).frame = frame; sequence(ptr).time = 0; }
	public static boolean SequentialSprite_isStopped(int ptr, SequentialSprite self) { return sequence(ptr).stop; }

	// OESSprite: screen pixels, origin top-left; x and y are the centre
	public static int new_OESSprite() { return put(new SpriteState()); }
	public static void delete_OESSprite(int ptr) { delete(ptr); }
	public static int OESSprite_SWIGUpcast(int ptr) { return ptr; }
	public static void OESSprite_setHeightConstrainProportion(int ptr, OESSprite self, float h) { SpriteState o = sprite(ptr); o.h = h; o.w = h * o.region[2] / o.region[3]; }
	public static int OESSprite_getWidth(int ptr, OESSprite self) { return (int) sprite(ptr).w; }
	public static int OESSprite_getHeight(int ptr, OESSprite self) { return (int) sprite(ptr).h; }
	public static void OESSprite_setPosition(int ptr, OESSprite self, int x, int y) { Sprite_setPosition__SWIG_0(ptr, self, x, y); }
	public static void OESSprite_setLeftTop(int ptr, OESSprite self, int left, int top) { SpriteState o = sprite(ptr); o.x = left + o.w / 2; o.y = top + o.h / 2; }
	public static void OESSprite_move(int ptr, OESSprite self, int dx, int dy) { Sprite_move(ptr, self, dx, dy); }
	public static void OESSprite_setRect(int ptr, OESSprite self, int left, int top, int w, int h) { sprite(ptr).w = w; sprite(ptr).h = h; OESSprite_setLeftTop(ptr, self, left, top); }
	public static void OESSprite_setAltasTexCoords(int ptr, OESSprite self, int x, int y, int w, int h) { int[] r = sprite(ptr).region; r[0] = x; r[1] = y; r[2] = w; r[3] = h; }
	public static int OESSprite_getTexture(int ptr, OESSprite self) { return texture(sprite(ptr).texId, true); }

	// Texture
	public static void delete_Texture(int ptr) { delete(ptr); }
	public static void Texture_load(int ptr, Texture self) {}
	public static void Texture_bindTexture(int ptr, Texture self) {}
	public static void Texture_setGLPara(int ptr, Texture self, int min, int mag, int wrapS, int wrapT) {}
	public static int Texture_getTextureId(int ptr, Texture self) { return ((TextureState) objects.get(ptr)).name; }
	public static int Texture_getAltasWidth(int ptr, Texture self) { return ((TextureState) objects.get(ptr)).altasWidth; }

	// TextureManager
	public static void delete_TextureManager(int ptr) {}
	public static void TextureManager_bindTexture(int ptr, TextureManager self, int name) {}
	public static void TextureManager_addTexture(int ptr, TextureManager self, int texture, Texture t) { textures.put(((TextureState) objects.get(texture)).id, texture); }
	public static void TextureManager_removeTexture(int ptr, TextureManager self, int id) { textures.remove(id); }
	public static int TextureManager_getTexture__SWIG_0(int ptr, TextureManager self, int id, boolean load) { return texture(id, load); }
	public static int TextureManager_getTexture__SWIG_1(int ptr, TextureManager self, int id) { return texture(id, true); }
	public static void TextureManager_initiate(int ptr, TextureManager self, int w, int h) {}
	public static void TextureManager_destory(int ptr, TextureManager self) { textures.clear(); }
	public static int TextureManager_getInstance() { return textureManager; }

	// ParticleSystem: active from reset() until duration seconds of updates have passed
	public static int new_ParticleSystem(int max) { return put(new ParticleState()); }
	public static void delete_ParticleSystem(int ptr) { delete(ptr); }
	public static void ParticleSystem_addTexture(int ptr, ParticleSystem self, int id) {}
	public static void ParticleSystem_setEmissionRate(int ptr, ParticleSystem self, int rate) {}
	public static void ParticleSystem_setDuration(int ptr, ParticleSystem self, float d) { particles(ptr).duration = d; }
	public static void ParticleSystem_setLinarSpeed(int ptr, ParticleSystem self, float s, float v) {}
	public static void ParticleSystem_setRotation(int ptr, ParticleSystem self, float r, float v) {}
	public static void ParticleSystem_setLife(int ptr, ParticleSystem self, float l, float v) {}
	public static void ParticleSystem_setSize(int ptr, ParticleSystem self, float s, float sv, float e, float ev) {}
	public static void ParticleSystem_setColor(int ptr, ParticleSystem self, int array, FloatArray a) {}
	public static void ParticleSystem_setPosition(int ptr, ParticleSystem self, float x, float y, float vx, float vy) {}
	public static boolean ParticleSystem_update(int ptr, ParticleSystem self, float elapsedTime) {
		ParticleState o = particles(ptr);
		o.time += elapsedTime;
		return o.active &= o.time < o.duration;
	}
	public static void ParticleSystem_reset(int ptr, ParticleSystem self) { particles(ptr).time = 0; particles(ptr).active = true; }
	public static boolean ParticleSystem_isActive(int ptr, ParticleSystem self) { return particles(ptr).active; }

	// FloatArray
	public static int new_FloatArray(int n) { return put(new float[n]); }
	public static void delete_FloatArray(int ptr) { delete(ptr); }
	public static void FloatArray_set(int ptr, FloatArray self, float value, int index) { ((float[]) objects.get(ptr))[index] = value; }
}
