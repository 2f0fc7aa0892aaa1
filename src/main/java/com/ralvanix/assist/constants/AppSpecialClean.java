/*
 * Maps known apps, by package name, to the storage directories whose contents count as that app's
 * cleanable data and to an icon resource. Static lookups turn a package name into an icon or a
 * display name, or list every package. getPaths prefers paths stored in GarbageRepository for the
 * package. It first removes duplicates from them with a ModelDeduper, and it returns the built-in
 * array only when the repository returns an empty list. Most built-in paths are
 * CacheConstants.storageRoot plus a fixed suffix, so they reflect that root's value when the enum
 * class is initialised.
 */
package com.ralvanix.assist.constants;

import android.text.TextUtils;

import app.cache.garbage.GarbageRepository;
import app.cache.garbage.ModelDeduper;
import app.storage2.CacheConstants;
import app.cache.core.storage.PathDedupeConfig;
import app.cache.core.storage.ScopedPathDedupeConfig;

import com.ralvanix.news.weather.heart.eraser.R;

import java.util.ArrayList;
import java.util.List;

public enum AppSpecialClean {
    /**
     * Each entry is wrapped in passThrough, which returns its argument unchanged, so the stored
     * strings equal the bare expressions.
     */
    WhatsApp("com.whatsapp",
    		new String[] { passThrough(CacheConstants.storageRoot + "/Android/data/com.whatsapp/cache"),
                    passThrough(CacheConstants.storageRoot + "/Android/data/com.whatsapp/testdata"),
                    passThrough(CacheConstants.storageRoot + "/Android/data/com.whatsapp/debug"),
                    passThrough(CacheConstants.storageRoot + "/Android/data/com.whatsapp/.thumbnails"),
                    passThrough(CacheConstants.storageRoot + "/whatsapp/.trash"),
                    passThrough(CacheConstants.storageRoot + "/whatsapp/logs"),
                    passThrough(CacheConstants.storageRoot + "/com.whatsapp/debug"),
                    passThrough(CacheConstants.storageRoot + "/com.whatsapp/testdata"),
                    passThrough(CacheConstants.whatsappDirG),
                    passThrough(CacheConstants.whatsappDirJ),
                    passThrough(CacheConstants.whatsappDirH),
                    passThrough(CacheConstants.whatsappDirL),
                    passThrough(CacheConstants.whatsappDirF),
                    passThrough(CacheConstants.whatsappDirI),
                    passThrough(CacheConstants.whatsappDirK)
            },R.drawable.t5),

    Facebook("com.facebook.katana",
    		new String[] { 	CacheConstants.storageRoot + "/DCIM/Facebook",
                    CacheConstants.storageRoot + "/.facebook_cache" },R.drawable.su),

    Instagram("com.instagram.android", new String[] {
            CacheConstants.storageRoot + "/instavideo/.data",
            CacheConstants.storageRoot + "/instavideo/.temp",
            CacheConstants.storageRoot + "/Android/data/com.instagram.android/cache/video",
            CacheConstants.storageRoot + "/Android/data/com.instagram.android/files/temp_video_import",
            CacheConstants.storageRoot + "/Pictures/Instagram",
            CacheConstants.storageRoot + "/Movies/Instagram",
            CacheConstants.storageRoot + "/Music/Instagram",
            CacheConstants.storageRoot + "/Android/data/com.instagram.android/files/decors",
            CacheConstants.storageRoot + "/Android/data/com.instagram.android/files/music"
    },R.drawable.sw),

    Messenger("com.facebook.orca",
    		new String[] {
                CacheConstants.storageRoot + "/Pictures/Messenger",
    			CacheConstants.storageRoot + "/Movies/Messenger",
    			CacheConstants.storageRoot + "/Music/Messenger"},R.drawable.sy),

    Twitter("com.twitter.android",new String[] {
                CacheConstants.storageRoot + "/Pictures/Twitter",
    			CacheConstants.storageRoot + "/Movies/Twitter",
    			CacheConstants.storageRoot + "/Music/Twitter"},R.drawable.t2),

    Wexin("com.tencent.mm",new String[] {
    		CacheConstants.storageRoot + "/tencent/MicroMsg",
            CacheConstants.storageRoot + "/Android/data/com.tencent.mm/MicroMsg",
    		CacheConstants.storageRoot + "/Picture/Weixin"},R.drawable.t4),

    /**
     * Two entries hold a "<[0-9]+>" segment and one ends in a slash. This enum keeps both verbatim
     * and does no pattern matching on them.
     */
    QQ("com.tencent.mobileqq", new String[] {
    		CacheConstants.storageRoot + "/tencent/MobileQQ/chatpic",
    		CacheConstants.storageRoot + "/tencent/MobileQQ/shortvideo/",
    		CacheConstants.storageRoot + "/tencent/QQ_Image",
    		CacheConstants.storageRoot + "/tencent/QQ_Favorite",
    		CacheConstants.storageRoot + "/tencent/QQfile_colleaction",
    		CacheConstants.storageRoot + "/tencent/QQfile_recv",
            CacheConstants.storageRoot + "/tencent/MobileQQ/<[0-9]+>/ptt",
    		CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic",
    		CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo",
            CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/<[0-9]+>/ptt",
    		CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/QQ_Image",
    		CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/QQ_Favorite",
    		CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_colleaction",
    		CacheConstants.storageRoot + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
    		CacheConstants.storageRoot + "/Picture/QQ"},R.drawable.sz),

    Vkontakte("com.vkontakte.android",new String[] {
            CacheConstants.storageRoot + "/VK"},R.drawable.t3),

    /**
     * This constant has a null path array, so getPaths returns null for it whenever the repository
     * holds no stored paths.
     */
    Line("jp.naver.line.android",null,R.drawable.sx),
    /**
     * TikTok and TikTok2 use the same icon resource, so getAppIconId cannot tell them apart.
     */
    TikTok("com.zhiliaoapp.musically",new String[]{
    		CacheConstants.storageRoot + "/Android/data/com.zhiliaoapp.musically/files/share/pic",
    		CacheConstants.storageRoot + "/Android/data/com.zhiliaoapp.musically/cache/profileHeader",
            CacheConstants.storageRoot + "/Android/data/com.zhiliaoapp.musically/files/share/out"},R.drawable.t1),

    TikTok2("com.ss.android.ugc.trill",new String[]{
            CacheConstants.storageRoot + "/Android/data/com.ss.android.ugc.trill/files/share/pic",
            CacheConstants.storageRoot + "/Android/data/com.ss.android.ugc.trill/cache/profileHeader",
            CacheConstants.storageRoot + "/Android/data/com.ss.android.ugc.trill/files/share/out"},R.drawable.t1),

    Snapchat("com.snapchat.android" ,new String[]{
    		CacheConstants.storageRoot + "/Snapchat"},R.drawable.t0),
    Helo("app.buzz.share" ,new String[]{
        	CacheConstants.storageRoot + "/Pictures/Helo",
    		CacheConstants.storageRoot + "/Movies/Helo",
    		CacheConstants.storageRoot + "/Music/Helo" },R.drawable.sv),
	youtube("com.google.android.youtube" ,new String[]{
			CacheConstants.storageRoot + "/Android/data/com.google.android.youtube/cache" },R.drawable.a2s),
	netflix("com.netflix.mediaclient" ,new String[]{
			CacheConstants.storageRoot + "/Android/data/com.netflix.mediaclient/cache" },R.drawable.xl),		
	spotify("com.spotify.music" ,new String[]{
			CacheConstants.storageRoot + "/Android/data/com.spotify.music/cache" },R.drawable.a0i);		
    
    /**
     * These fields are public and mutable, and getPaths returns the paths array itself, so a
     * caller that edits it changes the shared list for every later caller.
     */
    public String pkgName;
    public String[] paths;
    public int iconId;
        
    AppSpecialClean(String pkgName, String[] paths,int iconId) {
        this.pkgName = pkgName;
        this.paths = paths;
        this.iconId = iconId;
    }

    /**
     * Null or empty input returns the default icon v8 at once. The loop does not stop at a match,
     * so a later constant with the same package would win. If nothing matches, iconId stays 0, and
     * the "< 1" test turns it into v8. Example: "com.whatsapp" yields t5, and "com.example" yields
     * v8.
     */
    public static int getAppIconId(String pkgName){
    	if (TextUtils.isEmpty(pkgName)){
    		return R.drawable.v8;
    	}
    	
    	int iconId = 0;
    	AppSpecialClean[] vls = AppSpecialClean.values();
    	for (AppSpecialClean v : vls) {
            if(pkgName.equals(v.pkgName)){
            	iconId = v.getIconId();
            }
        }
    	return iconId < 1 ? R.drawable.v8 : iconId;
    	
    }
    
    /**
     * Returns a new list on each call, with one package per constant in declaration order.
     */
    public static List<String> getAllPkgName()
    {
    	ArrayList<String> pkgNames = new ArrayList<String>();
        AppSpecialClean vls[] = AppSpecialClean.values(); 
        for(AppSpecialClean v : vls){
        	pkgNames.add(v.pkgName);
        }
    	
    	return pkgNames;
    }
    
    /**
     * Returns the constant's Java name, not a display label. For example,
     * "com.google.android.youtube" yields "youtube" in lower case and "com.tencent.mm" yields
     * "Wexin". Null, empty or unmatched input yields "unknow".
     */
    public static String getAppName(String str){
        if (str==null||str.isEmpty()){
            return "unknow";
        }
        AppSpecialClean vls[] = AppSpecialClean.values();
        for(AppSpecialClean v : vls){
            if(str.equals(v.pkgName)){
                return v.name();
            }
        }
        return "unknow";
    }

    public int getIconId(){
    	return iconId;
    }
    
    public String[] getPaths()
    {    
    	// stored paths win over the built-in list; duplicates are dropped
		// The cast requires querySpCachePaths to return an ArrayList; any other List type throws
		// ClassCastException.
		ArrayList<String> spCachePaths = (ArrayList<String>) GarbageRepository.getInstance().querySpCachePaths(pkgName, null);
    	// The query result must be non-null. A non-empty result replaces the built-in paths
    	// entirely rather than adding to them.
    	if(spCachePaths.size() >0){
    		ModelDeduper<String> deduper = new ModelDeduper<String>(PathDedupeConfig.defaultConfig);
    		for(String item : spCachePaths){
    			deduper.add(item);
    		}
    		    
    		// The returned order is the key-set order of deduper.map, which this method does not
    		// control.
    		ArrayList<String> thumbs = new ArrayList<String>(deduper.map.keySet());
    		String[] array = new String[thumbs.size()];
    		return thumbs.toArray(array);
    	}
    	else
    	  return paths;    	
    }

    public String getPkgName(){
        return pkgName;
    }

    /**
     * Works like getPaths(), but it passes exedeveloper to the repository query where the
     * no-argument form passes null, and it removes duplicates under ScopedPathDedupeConfig instead
     * of PathDedupeConfig.
     */
    public String[] getPaths(String exedeveloper){
		ArrayList<String> spCachePaths = (ArrayList<String>) GarbageRepository.getInstance().querySpCachePaths(pkgName, exedeveloper);

        // An empty result falls back to the built-in array, which is null for Line.
        if(spCachePaths.size() >0){
            ModelDeduper<String> deduper = new ModelDeduper<String>(ScopedPathDedupeConfig.defaultConfig);
            for(String item : spCachePaths){
                deduper.add(item);
            }

            ArrayList<String> thumbs = new ArrayList<String>(deduper.map.keySet());
            String[] array = new String[thumbs.size()];
            return thumbs.toArray(array);
        }
        else
            return paths;
    }
       
    /**
     * Returns its argument unchanged, null included.
     */
    public static String identity(String paths)
    {
    	return paths;
    }
    
    /**
     * Returns its argument unchanged, null included. The WhatsApp path entries go through this
     * method.
     */
    public static String passThrough(String paths)
    {
    	return paths;
    }
}
