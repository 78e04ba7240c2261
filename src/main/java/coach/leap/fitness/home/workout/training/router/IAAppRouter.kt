package coach.leap.fitness.home.workout.training.router

/**
 * The router AppRouter builds when AppSp.homeMode is not 0; it opens the same screens as IAppRouter.
 */
interface IAAppRouter : IAppRouter
