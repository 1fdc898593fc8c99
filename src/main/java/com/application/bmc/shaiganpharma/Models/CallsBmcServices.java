/*
 * Holds a call record with the same seven public fields and two constructors as Calls: an int _ID
 * and strings _ter, _Parameter, _Docname, _st, _et and _issend. Nothing is validated.
 */
package com.application.bmc.shaiganpharma.Models;

public class CallsBmcServices {
    public int _ID;
    public String _ter;
    public String _Parameter;
    public String _Docname;
    public String _st;
    public String _et;
    public String _issend;

    public CallsBmcServices(int Id,String ter,String Parameter,String Docname,String st,String et,String issend)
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
     * Without an id argument, _ID stays at its default of 0.
     */
    public CallsBmcServices(String ter,String Parameter,String Docname,String st,String et,String issend)
    {
        _ter=ter;
        _Parameter=Parameter;
        _Docname=Docname;
        _st=st;
        _et=et;
        _issend=issend;
    }
}
