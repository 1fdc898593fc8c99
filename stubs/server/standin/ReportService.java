/*
 * Stand-in server: (to be written)
 */
package standin;

class ReportService {

    void register(StandInServer server) {
    }
}
