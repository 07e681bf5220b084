package app.pythia;

import com.apollographql.apollo.api.Response;

import java.util.Collections;

import io.reactivex.functions.Function;

/**
 * Turns Apollo's response into a PythiaResponse; one instance serves every data type.
 */
public class PythiaResponseMapper implements Function<Response<Object>, PythiaResponse<Object>> {
    /**
     * Raw Object typing lets this one instance serve every data type.
     */
    public static final PythiaResponseMapper INSTANCE = new PythiaResponseMapper();

    @Override
    public PythiaResponse<Object> apply(Response<Object> response) {
        // A null error list becomes an empty one, so errors is never null.
        return new PythiaResponse<>(response.getData(),
                response.getErrors() == null ? Collections.emptyList() : response.getErrors());
    }
}
