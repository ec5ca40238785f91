/*
 * Lazily built, shared lookup from bracketed emoji codes such as "[face_3]" to drawable resource
 * IDs. The first getInstance call creates the single instance, and its constructor fills the map
 * once. getFaceMap exposes the whole table for listing faces, while getFaceResId resolves one
 * code. Because the map is a LinkedHashMap, iterating getFaceMap yields faces in insertion order,
 * with face_1 first.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceEmojiMap {
	
	/**
	 * Holds the one instance; stays null until the first getInstance call.
	 */
	private static FaceEmojiMap instance;
	
	/**
	 * Key is the literal text code including its brackets; value is an R.drawable ID.
	 */
	private Map<String, Integer> faceMap;
	
	private FaceEmojiMap(){
		initFaces();
	}
	
	
	/**
	 * Every call after the first returns the same instance; only the first call builds the map.
	 */
	public static FaceEmojiMap getInstance(){
		if(instance == null){
			instance = new FaceEmojiMap();
		}
		return instance;
	}
	
	
	/**
	 * Returns the live map itself, so any put or remove by a caller changes what getFaceResId sees
	 * afterward.
	 */
	public Map<String, Integer> getFaceMap(){
		return faceMap;
	}
	
	
	private void initFaces(){
		
		// Insertion order is kept, so anything built by iterating getFaceMap shows faces in the
		// order of the puts below.
		faceMap = new LinkedHashMap();
		faceMap.put("[face_1]", R.drawable.face_1);
		faceMap.put("[face_2]", R.drawable.face_2);
		faceMap.put("[face_3]", R.drawable.face_3);
		faceMap.put("[face_4]", R.drawable.face_4);
		faceMap.put("[face_5]", R.drawable.face_5);
		faceMap.put("[face_6]", R.drawable.face_6);
		faceMap.put("[face_7]", R.drawable.face_7);
		faceMap.put("[face_8]", R.drawable.face_8);
		faceMap.put("[face_9]", R.drawable.face_9);
		faceMap.put("[face_10]", R.drawable.face_10);
		faceMap.put("[face_11]", R.drawable.face_11);
		// Numbering skips face_12 here and face_65 further down, so "[face_12]" and "[face_65]"
		// resolve to -1.
		faceMap.put("[face_13]", R.drawable.face_13);
		faceMap.put("[face_14]", R.drawable.face_14);
		faceMap.put("[face_15]", R.drawable.face_15);
		faceMap.put("[face_16]", R.drawable.face_16);
		faceMap.put("[face_17]", R.drawable.face_17);
		faceMap.put("[face_18]", R.drawable.face_18);
		faceMap.put("[face_19]", R.drawable.face_19);
		faceMap.put("[face_20]", R.drawable.face_20);
		faceMap.put("[face_21]", R.drawable.face_21);
		faceMap.put("[face_22]", R.drawable.face_22);
		faceMap.put("[face_23]", R.drawable.face_23);
		faceMap.put("[face_24]", R.drawable.face_24);
		faceMap.put("[face_25]", R.drawable.face_25);
		faceMap.put("[face_26]", R.drawable.face_26);
		faceMap.put("[face_27]", R.drawable.face_27);
		faceMap.put("[face_28]", R.drawable.face_28);
		faceMap.put("[face_29]", R.drawable.face_29);
		faceMap.put("[face_30]", R.drawable.face_30);
		faceMap.put("[face_31]", R.drawable.face_31);
		faceMap.put("[face_32]", R.drawable.face_32);
		faceMap.put("[face_33]", R.drawable.face_33);
		faceMap.put("[face_34]", R.drawable.face_34);
		faceMap.put("[face_35]", R.drawable.face_35);
		faceMap.put("[face_36]", R.drawable.face_36);
		faceMap.put("[face_37]", R.drawable.face_37);
		faceMap.put("[face_38]", R.drawable.face_38);
		faceMap.put("[face_39]", R.drawable.face_39);
		faceMap.put("[face_40]", R.drawable.face_40);
		faceMap.put("[face_41]", R.drawable.face_41);
		faceMap.put("[face_42]", R.drawable.face_42);
		faceMap.put("[face_43]", R.drawable.face_43);
		faceMap.put("[face_44]", R.drawable.face_44);
		faceMap.put("[face_45]", R.drawable.face_45);
		faceMap.put("[face_46]", R.drawable.face_46);
		faceMap.put("[face_47]", R.drawable.face_47);
		faceMap.put("[face_48]", R.drawable.face_48);
		faceMap.put("[face_49]", R.drawable.face_49);
		faceMap.put("[face_50]", R.drawable.face_50);
		faceMap.put("[face_51]", R.drawable.face_51);
		faceMap.put("[face_52]", R.drawable.face_52);
		faceMap.put("[face_53]", R.drawable.face_53);
		faceMap.put("[face_54]", R.drawable.face_54);
		faceMap.put("[face_55]", R.drawable.face_55);
		faceMap.put("[face_56]", R.drawable.face_56);
		faceMap.put("[face_57]", R.drawable.face_57);
		faceMap.put("[face_58]", R.drawable.face_58);
		faceMap.put("[face_59]", R.drawable.face_59);
		faceMap.put("[face_60]", R.drawable.face_60);
		faceMap.put("[face_61]", R.drawable.face_61);
		faceMap.put("[face_62]", R.drawable.face_62);
		faceMap.put("[face_63]", R.drawable.face_63);
		faceMap.put("[face_64]", R.drawable.face_64);
		faceMap.put("[face_66]", R.drawable.face_66);
		faceMap.put("[face_67]", R.drawable.face_67);
		faceMap.put("[face_68]", R.drawable.face_68);
		faceMap.put("[face_69]", R.drawable.face_69);
		faceMap.put("[face_70]", R.drawable.face_70);
		faceMap.put("[face_71]", R.drawable.face_71);
		faceMap.put("[face_72]", R.drawable.face_72);
		faceMap.put("[face_73]", R.drawable.face_73);
		faceMap.put("[face_74]", R.drawable.face_74);
		faceMap.put("[face_75]", R.drawable.face_75);
	}
	
	
	/**
	 * 根据表情Key查找资源ID
	 * @param faceKey 表情Key
	 * @return 资源ID，找不到时为-1
	 */
	public int getFaceResId(String faceKey){
		
		// containsKey is checked first because get returns null for an unknown key and unboxing
		// that null to int would throw; e.g. "[face_3]" gives R.drawable.face_3, while "[face_99]"
		// or a null key gives -1.
		if(faceMap.containsKey(faceKey)){
			return faceMap.get(faceKey);
		}
		return -1;
	}
	
}
