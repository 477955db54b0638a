/*
 * Stand-in for the operator's back-office server: the lookup lists the app caches after sign-in
 * (nationalities, identity documents, areas, cities, shop types, package types, monthly fees, data
 * types whose lines can't be swapped), each read from the State's section "lookups"; a list that
 * section lacks is refused.
 */
package backend;

public class LookupArea implements Area {

    @Override
    public void register(Router router, State state) {
        router.get("/nationality/getnationalities", request -> lookup(state, "nationalities"));
        router.get("/document/getdocuments", request -> lookup(state, "documents"));
        router.get("/region/getallareas", request -> lookup(state, "areas"));
        router.get("/region/getallcities", request -> lookup(state, "cities"));
        router.get("/pos/getshopstype", request -> lookup(state, "shopTypes"));
        router.get("/lookup/getpackagetypes", request -> lookup(state, "packageTypes"));
        router.get("/lookup/getmonthlysubscriptionfees", request -> lookup(state, "monthlyFees"));
        router.post("/lookup/getswapdisableddatatypes/", request -> lookup(state, "swapDisabledDataTypes"));
    }

    /** A list its data does not hold is refused (a lookup table the server has not set up). */
    private static Object lookup(State state, String name) {
        if (!state.section("lookups").has(name)) {
            throw new BackendError("القائمة غير متوفرة", "The list " + name + " is not available");
        }
        return state.section("lookups").getAsJsonArray(name).deepCopy();
    }
}
