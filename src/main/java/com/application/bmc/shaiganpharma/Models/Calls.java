/*
 * Holds one call record in public fields: an int _ID and the strings _ter, _Parameter, _Docname,
 * _st, _et and _issend. Both constructors copy their arguments as given, with no checks.
 */
package com.application.bmc.shaiganpharma.Models;

public class Calls {
    public int _ID;
    public String _ter;
    public String _Parameter;
    public String _Docname;
    public String _st;
    public String _et;
    public String _issend;

   public  Calls(int Id,String ter,String Parameter,String Docname,String st,String et,String issend)
    {
        _ter=ter;
        _ID=Id;
        _Parameter=Parameter;
        _Docname=Docname;
        _st=st;
        _et=et;
        _issend=issend;
    }
    /**
     * Used when no id is known yet; _ID keeps Java's default of 0.
     */
    public  Calls(String ter,String Parameter,String Docname,String st,String et,String issend)
    {
        _ter=ter;
        _Parameter=Parameter;
        _Docname=Docname;
        _st=st;
        _et=et;
        _issend=issend;
    }
}
