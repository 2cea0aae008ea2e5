/*
 * Immutable record of one advertisement: its name, image URL and business URL, set once by the
 * constructor and exposed only through getters.
 */
package com.nordenex.mc.yule.been;

public class AdvertisementBeen {
	private String name;
	private String imageUrl;
	private String businessUrl;
	
	public AdvertisementBeen(String aName,String aImageUrl,String aBusinessUrl){
		this.name = aName;
		this.imageUrl = aImageUrl;
		this.businessUrl = aBusinessUrl;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getImageUrl(){
		return this.imageUrl;
	}
	
	public String getBusinessUrl(){
		return this.businessUrl;
	}
}
