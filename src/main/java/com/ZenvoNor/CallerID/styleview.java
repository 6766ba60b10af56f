/*
 * Wraps one Android view and styles it or reads media metadata by calling Java methods on this
 * same class by name, through a JavaObject that wraps the instance. _initialize must run first: it
 * builds the BA runtime, runs the class globals and then stores the view that the color methods
 * act on.
 */
package com.ZenvoNor.CallerID;

import androidx.core.widget.CompoundButtonCompat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class styleview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public ConcreteViewWrapper _myview = null;
	public com.ZenvoNor.CallerID.main _main = null;
	public com.ZenvoNor.CallerID.settings _settings = null;
	public com.ZenvoNor.CallerID.incomingcall _incomingcall = null;
	public com.ZenvoNor.CallerID.utils _utils = null;
	public com.ZenvoNor.CallerID.dbutils _dbutils = null;
	public com.ZenvoNor.CallerID.s_ftpauto _s_ftpauto = null;
	public com.ZenvoNor.CallerID.starter _starter = null;
	public com.ZenvoNor.CallerID.httppost _httppost = null;
	public com.ZenvoNor.CallerID.httputils2service _httputils2service = null;
	public com.ZenvoNor.CallerID.tabhostextras _tabhostextras = null;
	public com.ZenvoNor.CallerID.richiestelog _richiestelog = null;
	/**
	 * Builds a two-state tint: attivo when the box is checked and nonattivo otherwise. The wrapped
	 * view must be a CheckBox, or the call by name fails on the argument type.
	 */
	public String  _check_changecolor(int _attivo,int _nonattivo) throws Exception{
JavaObject _jo = null;
 //BA.debugLineNum = 29;BA.debugLine="Sub Check_ChangeColor(attivo As Int,  nonattivo As";
_jo = new JavaObject();
 // wrap this class so its inline Java methods can be invoked by name
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
_jo.RunMethod("inline_CheckBox_ChangeColor",new Object[] {(Object)(_myview.getObject()),(Object)(_attivo),(Object)(_nonattivo)});
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 16;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 18;BA.debugLine="Private myview As ConcreteViewWrapper";
_myview = new ConcreteViewWrapper();
 //BA.debugLineNum = 19;BA.debugLine="End Sub";
return "";
}
/**
 * Tints the view's background with SRC_ATOP, which recolors the drawn pixels and keeps their
 * alpha. A view with no background fails inside the inline method.
 */
public String  _edit_changeunderlinecolor(int _color) throws Exception{
JavaObject _jo = null;
 //BA.debugLineNum = 21;BA.debugLine="Sub Edit_ChangeUnderlineColor(color As Int)";
_jo = new JavaObject();
 // wrap this class so its inline Java methods can be invoked by name
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
_jo.RunMethod("inline_View_ChangeUnderlineColor",new Object[] {(Object)(_myview.getObject()),(Object)(_color)});
 //BA.debugLineNum = 26;BA.debugLine="End Sub";
return "";
}
/**
 * innerInitialize runs the class globals, which reset myview. It must therefore come before the
 * view is stored, or the stored view would be replaced.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,ConcreteViewWrapper _mv) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 12;BA.debugLine="Public Sub Initialize(mv As View)";
 //BA.debugLineNum = 13;BA.debugLine="Me.myview=mv";
_myview = _mv;
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the duration from the file's metadata as a string, in milliseconds. If the file has no
 * duration entry, parsing it throws.
 */
public String  _video_ottienilunghezza(String _srcvideo) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
 // wrap this class so its inline Java methods can be invoked by name
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
 //BA.debugLineNum = 52;BA.debugLine="End Sub";
return BA.ObjectToString(_jo.RunMethod("inline_OttieniLunghezzaVideo",new Object[] {(Object)(_srcvideo)}));
}

/**
 * Shared by all instances: the first instance loads the method table and later instances reuse it.
 */
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CallerID.styleview");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // In shell mode the globals are called by reflection; otherwise they are raised as the
    // class_globals event. In both cases myview is reset.
    if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", styleview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}

    public void inline_View_ChangeUnderlineColor(final android.view.View myview, final Integer color) { 
	int color2 = color;
	myview.getBackground().setColorFilter(color2,android.graphics.PorterDuff.Mode.SRC_ATOP);
	return; }

    public void inline_CheckBox_ChangeColor(final android.widget.CheckBox myview, final Integer attivo, final Integer disable)	{
		// ColorStateList uses the first state set that matches, and the empty set matches any
		// state. It must therefore come last, or checked boxes would take the unchecked color.
		int[][] states = new int[][] {
			new int[] { android.R.attr.state_checked }, // checked
			new int[] {}  // unchecked
		};

		int[] colors = new int[] {
			attivo,
			disable
		};

		CompoundButtonCompat.setButtonTintList(myview, new android.content.res.ColorStateList(states, colors));
	
	}

    public long inline_OttieniLunghezzaVideo(final String srcvideo) throws java.io.IOException { 
		// try-with-resources releases the retriever even when reading the source or parsing the
		// duration throws.
		try (final android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever()) {
			retriever.setDataSource(srcvideo);
			String time = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
			return Long.parseLong(time);
		}
	 }
}
