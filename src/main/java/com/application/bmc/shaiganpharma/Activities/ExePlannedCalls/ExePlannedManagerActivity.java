/*
 * Managers' (every lvlId but "rl6") host of a doctor call, started by Dv_AdapterManager and by the
 * bottom sheet. Managers fill in the same call form as the rep (Frag_Planned, with the same tabs),
 * and the way back already depends on lvlId, so nothing differs from ExePlannedActivity. The extra
 * keys Dv_AdapterManager adds (mioid, mioname, zsmplannerid) are read by no fragment.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls;

public class ExePlannedManagerActivity extends ExePlannedActivity {
}
