/*
 * Stand-in server: (to be written)
 */
package standin;

class ExpenseService {

    void register(StandInServer server) {
    }
}
