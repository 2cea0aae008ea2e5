/*
 * Pairs each face image with its bracketed text by index, across two parallel arrays of 41
 * entries. Adding or removing a face must change both arrays at the same index.
 */
package com.nordenex.mc.yule.util;

import com.nordenex.mc.yule.R;

/**
 * 表情：FACE_TEXTS[i] 是 FACE_RES_IDS[i] 的文字，每个4个字符
 */
public class FaceUtil {

	/**
	 * Holds 41 drawable ids; index i here and in FACE_TEXTS name the same face.
	 */
	public static final int[] FACE_RES_IDS = {
		R.drawable.face_2012_04, R.drawable.face_2012_05, R.drawable.face_2012_09, R.drawable.face_2012_11,
		R.drawable.face_2012_12, R.drawable.face_2012_13, R.drawable.face_2012_15, R.drawable.face_2012_17,
		R.drawable.face_2012_20, R.drawable.face_2012_21, R.drawable.face_2012_22, R.drawable.face_2012_24,
		R.drawable.face_2012_25, R.drawable.face_2012_28, R.drawable.face_2012_31, R.drawable.face_2012_33,
		R.drawable.face_2012_34, R.drawable.face_2012_35, R.drawable.face_2012_36, R.drawable.face_2012_37,
		R.drawable.face_2012_38, R.drawable.face_2012_41, R.drawable.face_2012_42, R.drawable.face_2012_43,
		R.drawable.face_2012_44, R.drawable.face_2012_45, R.drawable.face_2012_46, R.drawable.face_2012_47,
		R.drawable.face_2012_48, R.drawable.face_2012_49, R.drawable.face_2012_50, R.drawable.face_2012_51,
		R.drawable.face_2012_52, R.drawable.face_2012_53, R.drawable.face_2012_54, R.drawable.face_2012_55,
		R.drawable.face_2012_56, R.drawable.face_2012_57, R.drawable.face_2012_58, R.drawable.face_2012_59,
		R.drawable.face_2012_60
	};

	/**
	 * Kept in the same order as FACE_RES_IDS; reordering one array alone would pair faces with the
	 * wrong texts.
	 */
	public static final String[] FACE_TEXTS = {
		"[微笑]", "[撇嘴]", "[色色]", "[发呆]", "[得意]", "[流泪]",
		"[害羞]", "[闭嘴]", "[睡觉]", "[大哭]", "[尴尬]", "[发怒]",
		"[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷酷]", "[冷汗]",
		"[抓狂]", "[呕吐]", "[偷笑]", "[可爱]", "[白眼]", "[傲慢]",
		"[饥饿]", "[困了]", "[惊恐]", "[流汗]", "[憨笑]", "[奋斗]",
		"[咒骂]", "[疑问]", "[晕了]", "[折磨]", "[衰人]", "[敲打]",
		"[再见]", "[擦汗]", "[鼓掌]", "[坏笑]", "[哈欠]"
	};
}
