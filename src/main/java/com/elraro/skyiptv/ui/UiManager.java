/*
 * Keeps static scale factors that turn sizes designed for a 1920-pixel-wide screen into sizes for
 * the current display. initDiv stores the context, sets resolutionDiv from the display width, then
 * builds dipDiv from it and the density. Until initDiv runs, both divisors stay 1.0. It also
 * checks a system property for screensaver pictures. The nested classes A, B, C with main print
 * which override of p runs.
 */
package com.elraro.skyiptv.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

public class UiManager {
	private static Context mContext;   
	public static float resolutionDiv = 1.0f;
	private static float dipDiv = 1.0f;
	public static String TAG = "tvui";
	
	static class A {
        public void p() { System.out.println("A"); }
    }
 
    static class B extends A {
        @Override public void p() { System.out.println("B"); }
    }
 
    static class C extends B {
    }
 
    public static void func(A a) { a.p(); }
 
    public static void main(String[] args) {
        func(new A());
        func(new B());
        // C does not override p, so this prints "B", inherited from B.
        func(new C());
    }
    
	
	public static void initDiv(Context context)
	{
		mContext = context;
		setResolutionDiv();
		// setDpiDiv reads resolutionDiv, so it has to run after setResolutionDiv.
		setDpiDiv();
	}
	
	private  static void setResolutionDiv()
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		
		int width = dm.widthPixels; 
	    SkyLogger.d("tvui","dm.widthPixels, dm.heightPixels: "+ dm.widthPixels + " ,"+dm.heightPixels);
		
		// resolutiondiv
		switch(width)
		{
		case 1280:
			resolutionDiv = 1.5f;
			break;
		case 1920:
			resolutionDiv = 1.0f;
			break;
		case 3840:
			resolutionDiv = 1920.0f / 3840.0f;
			break;
		case 1366:
			resolutionDiv = 1.4f;
			break;
		default:
			resolutionDiv = 1.0f;
			break;
		}
		
		SkyLogger.d("hn", "resolutionDiv: "+ resolutionDiv);
	}
	
	public static float getResolutionDiv()
	{
		return resolutionDiv;
	}
	
	private static void setDpiDiv()
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

		// For example, a 1280-wide display with density 1.0 gives dipDiv 1.5 * 1.0 = 1.5.
		dipDiv = resolutionDiv * dm.density;
		
	    SkyLogger.d(TAG,"dm.density, dm.densityDpi: "+ dm.density + " ,"+dm.densityDpi);
		SkyLogger.d(TAG,"dipDiv:"+ dipDiv);
	}
	
	
	public static int getResolutionValue(int value)
	{
		int r_value = (int) (value / resolutionDiv);
  	    // The result is kept at least 1 so small sizes never truncate to 0; with resolutionDiv
  	    // 1.5, a value of 1 gives 0, which is raised to 1.
  	    if(r_value < 1)
  	    	r_value = 1;
  	    
  	    return r_value;
	}
	
    public static int getTextDpiValue(int value)
    {
    	int r_value = (int) (value / dipDiv);
  	    if(r_value < 1)
  	    	r_value = 1;
  	    
  	    return r_value;
	}
    
    public static boolean checkPicDisable()
    {
        /** 读取屏幕保护是否要下载图片 */
        String picDisable = SkyGeneralProperties
                .getProperty("SCREENSAVER_PIC_DISABLE");
		// Returns true only when the property is exactly "true"; null or any other value gives
		// false.
		if (picDisable != null && picDisable.equals("true")) {
			return true;
		}
		return false;
    }
}
