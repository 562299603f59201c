/*
 * Holds the game's texture regions, font, songs and sounds in static fields, so any class reads
 * them directly. Loading runs in two steps: loadAssets only queues the files on a libGDX
 * AssetManager, and setupTexture later fetches the loaded objects into the fields. The manager
 * must finish loading, through its update or finishLoading calls, between the two, because get
 * throws for an asset that is not loaded yet. setupTexture also depends on loadAssets having
 * created the musicBai array.
 */
package com.cydero.pianokid.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

/**
 * This class contain the resource for the game
 */
public class Assets {

	public static Preferences pref;
	public static AssetManager assetManager;
	public static TextureLoader.TextureParameter textureParams;
	public static TextureAtlas pianoAtlas;
	public static TextureRegion bg_game, bg_menu;
	/**
	 * Where these are shown in use, the region ending in 1 is a button's up image and the one
	 * ending in 2 its pressed image.
	 */
	public static TextureRegion cho1, cho2, close1, close2, cuu1, cuu2, do1,
			do2, doo1, doo2, ech1, ech2, fa1, fa2, face1, face2, ga1, ga2,
			info1, info2, khi1, khi2, la1, la2, layout1, layout2, lon1, lon2,
			mi1, mi2, more1, more2, ngua1, ngua2, not1, not2, not3, not4,
			not5, not6, play1, play2, re1, re2, si1, si2, sol1, sol2, sutu1,
			sutu2, number2, number1;
	public static TextureRegion pianokid;
	public static BitmapFont numberFont;

	/**** Sound **/
    //8 Piano tracks
	public static Music[] musicBai;

	//7 Piano notes
	public static Sound sDo, sRe, sMi, sFa, sSol, sLa, sSi;

    //8 notes from animals
	public static Sound sChick, sDog, sFrog, sHorse, sLion, sMonkey, sPig, sSheep;
	public static Sound sDoo;
	/**
	 * Created anew on each loadAssets call, and null until the first one.
	 */
	public static Random rd;

	public static void loadAssets() {
		// A repeat call reuses the manager, but clear() unloads everything it held and drops any
		// queued loads, so fields filled by an earlier setupTexture point at disposed assets until
		// setupTexture runs again after the new load finishes.
		if (assetManager == null) {
			assetManager = new AssetManager();
		} else {
			assetManager.clear();
		}
		rd = new Random();
		// Load textures and font
		assetManager.load("img/piano.pack", TextureAtlas.class);
		assetManager.load("font/number.fnt", BitmapFont.class);

		// Songs
		musicBai = new Music[8];
		// The songs must be named bai1 to bai8 to match the index arithmetic in setupTexture that
		// reads them back into the array.
		assetManager.load("sound/bai1.mp3", Music.class);
		assetManager.load("sound/bai2.mp3", Music.class);
		assetManager.load("sound/bai3.mp3", Music.class);
		assetManager.load("sound/bai4.mp3", Music.class);
		assetManager.load("sound/bai5.mp3", Music.class);
		assetManager.load("sound/bai6.mp3", Music.class);
		assetManager.load("sound/bai7.mp3", Music.class);
		assetManager.load("sound/bai8.mp3", Music.class);

		// Piano note sounds
		assetManager.load("sound/do.mp3", Sound.class);
		assetManager.load("sound/re.mp3", Sound.class);
		assetManager.load("sound/mi.mp3", Sound.class);
		assetManager.load("sound/fa.mp3", Sound.class);
		assetManager.load("sound/sol.mp3", Sound.class);
		assetManager.load("sound/la.mp3", Sound.class);
		assetManager.load("sound/si.mp3", Sound.class);
		assetManager.load("sound/doo2.mp3", Sound.class);

		// Thú vật - Sound
		assetManager.load("sound/chick.ogg", Sound.class);
		assetManager.load("sound/dog.ogg", Sound.class);
		assetManager.load("sound/frog.ogg", Sound.class);
		assetManager.load("sound/horse.ogg", Sound.class);
		assetManager.load("sound/lion.ogg", Sound.class);
		assetManager.load("sound/monkey.ogg", Sound.class);
		assetManager.load("sound/pig.ogg", Sound.class);
		assetManager.load("sound/sheep.ogg", Sound.class);
	}

	/**
	 * Must run only after every file queued by loadAssets has loaded; each assetManager.get below
	 * fails otherwise. findRegion returns null for a region name the atlas lacks, so a misspelt
	 * name shows up later as a null field rather than here.
	 */
	public static void setupTexture() {
		textureParams = new TextureLoader.TextureParameter();
		textureParams.minFilter = Texture.TextureFilter.Linear;
		textureParams.magFilter = Texture.TextureFilter.Linear;

		pianoAtlas = assetManager.get("img/piano.pack", TextureAtlas.class);

		bg_menu = pianoAtlas.findRegion("bg_menu");
		bg_game = pianoAtlas.findRegion("bg_game");

		cho1 = pianoAtlas.findRegion("cho1");
		cho2 = pianoAtlas.findRegion("cho2");
		close1 = pianoAtlas.findRegion("close1");
		close2 = pianoAtlas.findRegion("close2");
		cuu1 = pianoAtlas.findRegion("cuu1");
		cuu2 = pianoAtlas.findRegion("cuu2");
		do1 = pianoAtlas.findRegion("do1");
		do2 = pianoAtlas.findRegion("do2");
		doo1 = pianoAtlas.findRegion("doo1");
		doo2 = pianoAtlas.findRegion("doo2");
		ech1 = pianoAtlas.findRegion("ech1");
		ech2 = pianoAtlas.findRegion("ech2");
		fa1 = pianoAtlas.findRegion("fa1");
		fa2 = pianoAtlas.findRegion("fa2");
		face1 = pianoAtlas.findRegion("face1");
		face2 = pianoAtlas.findRegion("face2");
		ga1 = pianoAtlas.findRegion("ga1");
		ga2 = pianoAtlas.findRegion("ga2");
		info1 = pianoAtlas.findRegion("info1");
		info2 = pianoAtlas.findRegion("info2");
		khi1 = pianoAtlas.findRegion("khi1");
		khi2 = pianoAtlas.findRegion("khi2");
		la1 = pianoAtlas.findRegion("la1");
		la2 = pianoAtlas.findRegion("la2");
		layout1 = pianoAtlas.findRegion("layout1");
		layout2 = pianoAtlas.findRegion("layout2");
		lon1 = pianoAtlas.findRegion("lon1");
		lon2 = pianoAtlas.findRegion("lon2");
		mi1 = pianoAtlas.findRegion("mi1");
		mi2 = pianoAtlas.findRegion("mi2");
		more1 = pianoAtlas.findRegion("more1");
		more2 = pianoAtlas.findRegion("more2");
		ngua1 = pianoAtlas.findRegion("ngua1");
		ngua2 = pianoAtlas.findRegion("ngua2");

		not5 = pianoAtlas.findRegion("not5");
		not6 = pianoAtlas.findRegion("not6");
		// Fields not1 to not4 read regions named note1 to note4, while not5 and not6 read regions
		// named not5 and not6, so the atlas must hold both spellings.
		not1 = pianoAtlas.findRegion("note1");
		not2 = pianoAtlas.findRegion("note2");
		not3 = pianoAtlas.findRegion("note3");
		not4 = pianoAtlas.findRegion("note4");
		number1 = pianoAtlas.findRegion("number1");
		number2 = pianoAtlas.findRegion("number2");
		pianokid = pianoAtlas.findRegion("pianokid");
		play1 = pianoAtlas.findRegion("play1");
		play2 = pianoAtlas.findRegion("play2");
		re1 = pianoAtlas.findRegion("re1");
		re2 = pianoAtlas.findRegion("re2");
		si1 = pianoAtlas.findRegion("si1");
		si2 = pianoAtlas.findRegion("si2");
		sol1 = pianoAtlas.findRegion("sol1");
		sol2 = pianoAtlas.findRegion("sol2");
		sutu1 = pianoAtlas.findRegion("sutu1");
		sutu2 = pianoAtlas.findRegion("sutu2");

		// The font is fetched from the manager rather than built here, so the manager owns it and
		// disposes it when it is unloaded.
		numberFont = assetManager.get("font/number.fnt", BitmapFont.class);

		// Songs
		for (int i = 0; i < musicBai.length; i++) {
			// Index i reads bai(i+1); e.g. i = 3 reads sound/bai4.mp3, which the menu plays as
			// musicBai[3]. The loop length comes from the array made in loadAssets.
			musicBai[i] = assetManager.get("sound/bai" + (i + 1 )+ ".mp3",
					Music.class);
		}

		// MUSIC NOTES
		sDo = assetManager.get("sound/do.mp3", Sound.class);
		sRe = assetManager.get("sound/re.mp3", Sound.class);
		sMi = assetManager.get("sound/mi.mp3", Sound.class);
		sFa = assetManager.get("sound/fa.mp3", Sound.class);
		sSol = assetManager.get("sound/sol.mp3", Sound.class);
		sLa = assetManager.get("sound/la.mp3", Sound.class);
		sSi = assetManager.get("sound/si.mp3", Sound.class);
		sDoo = assetManager.get("sound/doo2.mp3", Sound.class);

		// Thu vat - sound
		sChick = assetManager.get("sound/chick.ogg", Sound.class);
		sDog = assetManager.get("sound/dog.ogg", Sound.class);
		sFrog = assetManager.get("sound/frog.ogg", Sound.class);
		sHorse = assetManager.get("sound/horse.ogg", Sound.class);
		sLion = assetManager.get("sound/lion.ogg", Sound.class);
		sMonkey = assetManager.get("sound/monkey.ogg", Sound.class);
		sPig = assetManager.get("sound/pig.ogg", Sound.class);
		sSheep = assetManager.get("sound/sheep.ogg", Sound.class);
	}


	/**
	 * Looks the preferences up on the first call and caches them in pref, so later calls return
	 * the same object; it needs Gdx.app, so it cannot run before the application starts.
	 */
	protected static Preferences getPrefs() {
		if (pref == null)
			pref = Gdx.app.getPreferences("l");
		return pref;
	}

}
