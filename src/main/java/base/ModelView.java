package base;

/**
 * Base type of the model class that BaseType.model() names.
 */
public class ModelView {
}
