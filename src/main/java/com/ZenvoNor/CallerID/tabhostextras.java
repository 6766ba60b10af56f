package com.ZenvoNor.CallerID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class tabhostextras {
private static tabhostextras mostCurrent = new tabhostextras();
public Common __c = null;
public main _main = null;
public settings _settings = null;
public incomingcall _incomingcall = null;
public utils _utils = null;
public dbutils _dbutils = null;
public s_ftpauto _s_ftpauto = null;
public starter _starter = null;
public httppost _httppost = null;
public httputils2service _httputils2service = null;
public richiestelog _richiestelog = null;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static anywheresoftware.b4a.objects.ConcreteViewWrapper[]  _gettabindicators(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.TabHostWrapper _host) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _parent = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper[] _views = null;
int _size = 0;
int _i = 0;
 //BA.debugLineNum = 32;BA.debugLine="Public Sub GetTabIndicators(Host As TabHost) As Vie";
 //BA.debugLineNum = 33;BA.debugLine="Dim r As Reflector";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 34;BA.debugLine="Dim Parent As Object";
_parent = new Object();
 //BA.debugLineNum = 36;BA.debugLine="r.Target = Host";
_r.Target = (Object)(_host.getObject());
 //BA.debugLineNum = 37;BA.debugLine="r.Target =  r.RunMethod(\"getTabWidget\")";
_r.Target = _r.RunMethod("getTabWidget");
 //BA.debugLineNum = 38;BA.debugLine="Dim size As Int = r.RunMethod(\"getTabCount\")";
_size = (int) (BA.ObjectToNumber(_r.RunMethod("getTabCount")));
 //BA.debugLineNum = 39;BA.debugLine="Dim views(size) As View";
_views = new anywheresoftware.b4a.objects.ConcreteViewWrapper[_size];
{
int d0 = _views.length;
for (int i0 = 0;i0 < d0;i0++) {
_views[i0] = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
}
}
;
 //BA.debugLineNum = 40;BA.debugLine="For i = 0 To size - 1";
{
final int step5 = 1;
final int limit5 = (int) (_size-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
 //BA.debugLineNum = 41;BA.debugLine="views(i) = r.RunMethod2(\"getChildAt\", i, \"java.l";
_views[_i] = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_r.RunMethod2("getChildAt",BA.NumberToString(_i),"java.lang.int")));
 }
};
 //BA.debugLineNum = 43;BA.debugLine="Return views";
return _views;
}
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 3;BA.debugLine="End Sub";
return "";
}
public static String  _settabsheight(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.TabHostWrapper _host,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
Object _parent = null;
int _size = 0;
int _i = 0;
 //BA.debugLineNum = 12;BA.debugLine="Public Sub SetTabsHeight(Host As TabHost, Height As";
 //BA.debugLineNum = 13;BA.debugLine="Dim r As Reflector";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 14;BA.debugLine="Dim  view As View";
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 //BA.debugLineNum = 15;BA.debugLine="Dim Parent As Object";
_parent = new Object();
 //BA.debugLineNum = 16;BA.debugLine="r.Target = Host";
_r.Target = (Object)(_host.getObject());
 //BA.debugLineNum = 17;BA.debugLine="r.Target =  r.RunMethod(\"getTabWidget\")";
_r.Target = _r.RunMethod("getTabWidget");
 //BA.debugLineNum = 18;BA.debugLine="Dim size As Int = r.RunMethod(\"getTabCount\")";
_size = (int) (BA.ObjectToNumber(_r.RunMethod("getTabCount")));
 //BA.debugLineNum = 19;BA.debugLine="For i = 0 To size - 1";
{
final int step5 = 1;
final int limit5 = (int) (_size-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
 //BA.debugLineNum = 20;BA.debugLine="view = r.RunMethod2(\"getChildAt\", i, \"java.lang.";
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_r.RunMethod2("getChildAt",BA.NumberToString(_i),"java.lang.int")));
 //BA.debugLineNum = 21;BA.debugLine="view.Height = Height";
_view.setHeight(_height);
 }
};
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
public static String  _settabsvisibility(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.TabHostWrapper _host,boolean _visibility0) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
Object _parent = null;
int _size = 0;
int _i = 0;
 //BA.debugLineNum = 5;BA.debugLine="Public Sub SetTabsVisibility(Host As TabHost, Visib";
 //BA.debugLineNum = 6;BA.debugLine="Dim r As Reflector";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 7;BA.debugLine="Dim  view As View";
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 //BA.debugLineNum = 8;BA.debugLine="Dim Parent As Object";
_parent = new Object();
 //BA.debugLineNum = 9;BA.debugLine="r.Target = Host";
_r.Target = (Object)(_host.getObject());
 //BA.debugLineNum = 10;BA.debugLine="r.Target =  r.RunMethod(\"getTabWidget\")";
_r.Target = _r.RunMethod("getTabWidget");
 //BA.debugLineNum = 11;BA.debugLine="Dim size As Int = r.RunMethod(\"getTabCount\")";
_size = (int) (BA.ObjectToNumber(_r.RunMethod("getTabCount")));
 //BA.debugLineNum = 12;BA.debugLine="For i = 0 To size - 1";
{
final int step5 = 1;
final int limit5 = (int) (_size-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
 //BA.debugLineNum = 13;BA.debugLine="view = r.RunMethod2(\"getChildAt\", i, \"java.lang.";
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_r.RunMethod2("getChildAt",BA.NumberToString(_i),"java.lang.int")));
 //BA.debugLineNum = 14;BA.debugLine="view.Visible = Visibility";
_view.setVisible(_visibility0);
 }
};
 //BA.debugLineNum = 16;BA.debugLine="End Sub";
return "";
}
}
